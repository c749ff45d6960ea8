/*
 * Converts ClickInstall to and from the JSON fields id and error, both nullable strings, for
 * Apollo; a field absent from the input stays null.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object ErrorResultAdapter : Adapter<ClickInstall> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "id", "error"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClickInstall {
    var id: String? = null
    var error: String? = null

    while (true) {
      // selectName returns the position in RESPONSE_NAMES, so reordering that list swaps which
      // field gets which value; any other result ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> error = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ClickInstall(
      id = id,
      error = error
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: ClickInstall) {
    // Neither method opens or closes an object, so the caller must already be inside one.
    writer.name("id")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, `value`.id)
    writer.name("error")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, `value`.error)
  }
}
