/*
 * Provides text helpers: brace-placeholder substitution, a camel-case boundary pattern, and a
 * reader that splits a byte stream into interned ISO-8859-1 strings.
 */
package unnamed

import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Arrays

val camelBoundary: Regex = Regex("(?<=[a-zA-Z])[A-Z]")

fun String.replacePlaceholder(key: String, value: String): String {
    return replace("{$key}", value)
}

fun String.replacePlaceholders(values: Map<String, String>): String {
    var result = this
    // Keys are applied one after another in map order, so a value that contains {other} can itself
    // be replaced by a later key.
    for ((placeholder, value) in values) {
        result = result.replacePlaceholder(placeholder, value)
    }
    return result
}

private fun InputStream.readTable(): Array<String> {
    val output = ArrayList<String>()
    var buffer = ByteArray(8)
    var bytesInBuffer = 0
    // Bytes after the last separator are dropped, so the bytes a, 255, 255, b give [a, empty
    // string].
    while (true) {
        val value = read()
        if (value == -1) break
        if (value == 255) {
            val string = if (bytesInBuffer == 0)
                ""
            else
                String(buffer, 0, bytesInBuffer, Charsets.ISO_8859_1).intern()
            output.add(string)
            bytesInBuffer = 0
            continue
        }
        if (bytesInBuffer == buffer.size) {
            buffer = buffer.copyOf(buffer.size * 2)
        }
        buffer[bytesInBuffer++] = value.toByte()
    }
    return output.toTypedArray()
}
