/*
 * Adds Gson JsonElement readers that return null instead of throwing when the element is JSON
 * null.
 */
package unnamed

import com.google.gson.JsonElement
import com.google.gson.JsonObject

private val logger = TaggedLogger("GsonExtensions")
private val scope = Lazies.of(ProviderTask.gson)

fun JsonElement.asIntOrNull(): Int? = if (isJsonNull) null else asInt
fun JsonElement.asBooleanOrNull(): Boolean? = if (isJsonNull) null else asBoolean
fun JsonElement.asStringOrNull(): String? = if (isJsonNull) null else asString
/**
 * Unlike the other readers, this returns null for any non-object element, including arrays and
 * primitives.
 */
fun JsonElement.asJsonObjectOrNull(): JsonObject? = if (isJsonObject) asJsonObject else null
