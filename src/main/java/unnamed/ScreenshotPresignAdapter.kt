/*
 * Apollo adapter that converts the screenshotPresign response object to and from JSON under its
 * single field name. Both directions run the field through the same OperatorFactory chain built
 * around ScreenshotPresignAdapterImpl.adapter.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ScreenshotPresignAdapter : Adapter<ScreenshotPresignData> {
    val RESPONSE_FIELDS: List<String> = listOf("screenshotPresign")

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ScreenshotPresignData,
    ) {
        // No beginObject or endObject is written here, so the caller must wrap this output in an
        // object.
        writer.name("screenshotPresign")
        OperatorFactory.wrapPlain(OperatorFactory.wrapBoolean(ScreenshotPresignAdapterImpl.adapter, false)).toJson(writer, customScalarAdapters, value.screenshotPresign)
    }

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): ScreenshotPresignData {
        var screenshotPresign: ScreenshotPresign? = null

        while (true) {
            // selectName gives 0 for the only listed name. Any other result ends reading and
            // builds the data, so a missing field leaves screenshotPresign null.
            when (reader.selectName(RESPONSE_FIELDS)) {
                0 -> screenshotPresign = OperatorFactory.wrapPlain(OperatorFactory.wrapBoolean(ScreenshotPresignAdapterImpl.adapter, false)).fromJson(reader, customScalarAdapters)
                else -> {
                    return ScreenshotPresignData(
                        screenshotPresign = screenshotPresign
                    )
                }
            }
        }
    }
}
