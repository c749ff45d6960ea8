/*
 * Reads and writes a Fare made of a __typename string and a money fragment taken from the same
 * JSON object. fromJson scans for __typename, rewinds the reader, and then lets
 * MoneyFragmentAdapter read the object from its start. toJson writes __typename and then the
 * fragment's fields flat into the same object.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameAdapter2 : Adapter<GetMainCategoriesQuery.Fare> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetMainCategoriesQuery.Fare {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewinding returns to the object's start, so the fragment adapter can see every field,
        // including ones passed over while looking for __typename.
        reader.rewind()

        val moneyFragment = MoneyFragmentAdapter.fromJson(reader, customScalarAdapters)

        // typename!! throws if __typename was absent.
        return GetMainCategoriesQuery.Fare(
                typename = typename!!,
                moneyFragment = moneyFragment
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetMainCategoriesQuery.Fare) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        // No field name is written first, so the fragment's fields sit beside __typename rather
        // than nested under a key.
        MoneyFragmentAdapter.toJson(writer, customScalarAdapters, value.moneyFragment)
    }

    val RESPONSE_NAMES = listOf("__typename")
}
