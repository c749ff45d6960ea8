/*
 * Groups stand-alone helpers that share no state. One assembles a SerializedDataStore over a
 * single-process store, and two drain an InputStream. The rest work at the current position of the
 * JsonReader or JsonWriter they are given: one parses an errors array, and the others write
 * request fields through the scalar adapters. Callers must already have the reader or writer
 * placed in the right array or object.
 */
package unnamed

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream

object JsonSerializationHelpers {

    fun createDataStore(
        corruptionHandler: CorruptionHandler?,
        migrations: List<*>,
        scope: CoroutineScope,
        produceFile: () -> File
    ): SerializedDataStore {
        // A null corruption handler falls back to ReplaceWithDefaultObjectHandler, and the whole
        // migrations list goes into a single MigrationInitializer.
        return SerializedDataStore(
            SingleProcessStore(
                FileProducer(produceFile, 8),
                listOf(MigrationInitializer(migrations, null)),
                corruptionHandler ?: ReplaceWithDefaultObjectHandler(),
                scope
            )
        )
    }
}

fun readStreamBytes(inputStream: InputStream): ByteArray {
    val outputStream = ByteArrayOutputStream()
    // Reads in 4 KiB chunks until read returns a negative count at end of stream. The stream is
    // left open, and closing it is up to the caller.
    val buf = ByteArray(1024 * 4)
    while (true) {
        val count = inputStream.read(buf, 0, buf.size)
        if (count < 0) break
        outputStream.write(buf, 0, count)
    }
    return outputStream.toByteArray()
}

fun readFully(inputStream: InputStream, buf: ByteArray, readBytes: Int): Int {
    var totalBytes = 0
    // Stops at readBytes or at end of stream, whichever comes first, so asking for 10 bytes from a
    // stream that holds 6 returns 6. buf needs room for readBytes from offset 0.
    while (totalBytes < readBytes) {
        val count = inputStream.read(buf, totalBytes, readBytes - totalBytes)
        if (count < 0) break
        totalBytes += count
    }
    return totalBytes
}

internal fun JsonReader.parseErrors(): List<Error> {
    // A JSON null in place of the array means there are no errors.
    if (peek() == JsonToken.NULL) {
        nextNull()
        return emptyList()
    }
    return buildList {
        beginArray()
        while (hasNext()) {
            beginObject()
            var message = ""
            // Created only when the first unrecognised key appears, so an error without one keeps
            // this null.
            var nonStandardFields: MutableMap<String, Any?>?=null
            var extensions: Map<String, Any?>? = null
            var path: List<Any>? = null
            var locations: List<Error.SourceLocation>? = null
            while (hasNext()) {
                val keyName = nextName()
                // Any key other than message, path, extensions and locations is kept in
                // nonStandardFields. extensions becomes null when readAnyValue does not return a
                // Map.
                when (keyName) {
                    // A null message leaves it empty
                    "message" -> message = nextString() ?: ""
                    "path" -> path = if (peek() == JsonToken.NULL) {
                        nextNull()
                        null
                    } else buildList<Any> {
                        beginArray()
                        while (hasNext()) {
                            // Numeric path segments become Int, and every other segment is read as
                            // a string.
                            if (peek() == JsonToken.NUMBER || peek() == JsonToken.LONG) add(nextInt())
                            else add(nextString()!!)
                        }
                        endArray()
                    }
                    "extensions" -> extensions = readAnyValue() as? Map<String, Any?>
                    "locations" -> {
                        locations = if (peek() == JsonToken.NULL) {
                            nextNull()
                            null
                        } else buildList<Error.SourceLocation> {
                            beginArray()
                            while (hasNext()) {
                                beginObject()
                                // A missing line or column stays -1.
                                var line = -1
                                var column = -1
                                while (hasNext()) {
                                    when (nextName()) {
                                        "line" -> line = nextInt()
                                        "column" -> column = nextInt()
                                        else -> skipValue()
                                    }
                                }
                                add(Error.SourceLocation(line, column, 0))
                                endObject()
                            }
                            endArray()
                        }
                    }
                    else -> {
                        if (nonStandardFields == null) {
                            nonStandardFields = mutableMapOf()
                        }
                        nonStandardFields[keyName] = readAnyValue()
                    }
                }

            }
            endObject()
            add(Error(message, locations, path, extensions, nonStandardFields))
        }
        endArray()
    }
}

fun writeIdField(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentCardRemoveMutation) {
    // Writes only the name and value into the object the writer is already inside, leaving the
    // caller to open and close it.
    writer.name("id")

    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.mutationId)
}

fun writeSearchFields(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchFields){
    writer.name("token")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.token)
    writer.name("term")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.term)

    // Latitude and longitude are written only when Present, so an absent coordinate leaves its key
    // out entirely, while token and term are always written.
    if (value.latitude is Present<*>) {
        writer.name("latitude")
        Adapters.present(Adapters.NullableDoubleAdapter).toJson(writer, customScalarAdapters, value.latitude)
    }
    if (value.longitude is Present<*>) {
        writer.name("longitude")
        Adapters.present(Adapters.NullableDoubleAdapter).toJson(writer, customScalarAdapters, value.longitude)
    }
}
