/*
 * Converts SettingsData to and from JSON. Reading takes __typename, then rewinds so that
 * AppConfigAdapter parses the same object into the settings fragment. Writing emits __typename and
 * lets that adapter add the fragment's fields.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import kotlin.collections.listOf

object TypenameAdapter6 : Adapter<SettingsData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SettingsData {
        var __typename: String? = null
        while (true) {
            // Index 0 is __typename, and any other result ends the loop.
            when (reader.selectName(typenameFields)) {
                0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        reader.rewind()
        val settingsFragment = AppConfigAdapter.read(reader, customScalarAdapters)
        // Throws NullPointerException when no __typename came before the first other field.
        __typename!!
        return SettingsData(__typename, settingsFragment)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SettingsData) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        AppConfigAdapter.write(writer, customScalarAdapters, value.settingsFragment)
    }

    val typenameFields = listOf("__typename")
}
