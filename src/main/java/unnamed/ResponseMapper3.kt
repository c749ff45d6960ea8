/*
 * Converts parsed JSON into model objects, with the conversion picked by an integer kind fixed at
 * construction. The companion holds shared instances for kinds 0, 1 and 2. The branch shown builds
 * a chat message entity from a JSON object.
 */
package unnamed

import com.google.gson.JsonObject
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ResponseMapper(val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kinds 0 and 1 wait in ResponseMapper3.2.kt.
            else -> {
                val entity = p1 as JsonObject
                // id is read without a null check, so a response lacking it throws here.
                val id = entity.get("id").asString
                val author = JsonValues.stringOf(entity.get("author"))
                val content = JsonValues.stringOf(entity.get("content"))
                val timestamp = entity.get("ts")?.let { JsonValues.intOf(it) }
                val delivered = JsonValues.booleanOf(entity.get("delivered")) ?: false
                val read = JsonValues.booleanOf(entity.get("read")) ?: false
                ChatMessageEntity(id, author, content, timestamp, delivered, read)
            }
        }
    }

    companion object {
        @JvmField
        val listMapper = ResponseMapper(0)

        @JvmField
        val singleMapper = ResponseMapper(1)

        @JvmField
        val chatMessageMapper = ResponseMapper(2)
    }
}
