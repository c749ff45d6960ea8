/*
 * Converts ExtrasData to and from JSON with a single "extras" field, a list whose items are read
 * and written by ExtrasItemAdapter; reading walks the object's names and keeps only that field.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ExtrasAdapter : Adapter<ExtrasData> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "extras"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExtrasData {
    var extras: List<Any?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> extras = Adapters.list(Adapters.obj(ExtrasItemAdapter, false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If "extras" never appeared, extras is still null and the !! throws a NullPointerException,
    // so the field is required.
    return ExtrasData(
      extras = extras!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: ExtrasData) {
    writer.name("extras")
    Adapters.list(Adapters.obj(ExtrasItemAdapter, false)).toJson(writer, customScalarAdapters, value.extras)
  }

}
