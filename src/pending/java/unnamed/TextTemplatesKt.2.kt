/*
 * Transliterates non-ASCII text using lookup tables, one table per 256-code-point block keyed by
 * codePoint ushr 8. loadTable reads each table from a resource on first use. Tables are cached in
 * TransliterationTables.cache as parallel key and value arrays sorted by key, which transliterate2
 * binary-searches and extends by insertion.
 */
package unnamed

// The transliteration part of TextTemplatesKt.kt; it waits for TransliterationTables and
// BitmapResource, which the first commit lacks.

import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Arrays

@Suppress("UNCHECKED_CAST")
fun String.transliterate2(): String {
    // Pure-ASCII input is returned as the same instance.
    if (all { it.code < 128 }) return this
    return buildString(length) {
        var i = 0
        val inputLength = this@transliterate2.length
        while (i < inputLength) {
            val codePoint = this@transliterate2.codePointAt(i)
            if (codePoint ushr 7 == 0) {
                append(codePoint.toChar())
            } else {
                // For U+00E9 the block key is 0 and the index is 0xE9. Keys of 0xf00 or more, and
                // indexes past the end of a short table, give an empty string, which drops the
                // character.
                val highCodePoint = codePoint ushr 8
                var transliteration = ""
                if (highCodePoint < 0xf00) {
                    val key = highCodePoint.toShort()
                    val segment = TransliterationTables.cache
                    val segmentKeys = segment.first as ShortArray
                    val segmentValues = segment.second as Array<Any?>
                    var index = segmentKeys.binarySearch(key)
                    val table = if (index >= 0) {
                        segmentValues[index] as Array<String>
                    } else {
                        // Tables are loaded lazily and kept sorted by key for the binary search
                        val loadedTable = loadTable(key)
                        // binarySearch returned -(insertion point) - 1, so moveStart is the
                        // insertion point. For keys [2, 5] and key 3, the search gives -2 and
                        // moveStart is 1; one element is shifted, giving [2, 3, 5].
                        val insertionIndex = -index
                        val keys = Arrays.copyOf(segmentKeys, segmentKeys.size + 1)
                        val values = Arrays.copyOf(segmentValues, segmentKeys.size + 1)
                        val moveStart = insertionIndex - 1
                        val moveCount = segmentKeys.size - moveStart
                        System.arraycopy(keys, moveStart, keys, moveStart + 1, moveCount)
                        System.arraycopy(values, moveStart, values, moveStart + 1, moveCount)
                        keys[moveStart] = key
                        values[moveStart] = loadedTable
                        val updatedSegment = BitmapResource(7, keys, values)
                        TransliterationTables.cache = updatedSegment
                        loadedTable
                    }
                    val index2 = codePoint and 0xff
                    if (table.size > index2) transliteration = table[index2]
                }
                append(transliteration)
            }
            // Advances by two chars for a surrogate pair, so the pair is read as one code point.
            i += Character.charCount(codePoint)
        }
    }
}

private fun loadTable(key: Short): Array<String> {
    // The resource name is the key as three lowercase hex digits, e.g. 0x4e reads 04e. A missing
    // resource gives an empty table, which is cached like any other.
    val stream = TransliterationTables::class.java.getResourceAsStream(String.format("%03x", key)) ?: return emptyArray()
    var firstException: IOException? = null
    val table =
        try {
            // An already buffered stream is used as it is. Otherwise the buffer is sized by
            // available() when that is above 1, else 2048 bytes.
            val bufferedStream =
                if (stream is BufferedInputStream || stream is ByteArrayInputStream)
                    stream
                else
                    BufferedInputStream(stream, stream.available().takeIf { it > 1 } ?: 0x800)
            bufferedStream.readTable()
        } catch (exception: IOException) {
            firstException = exception
            null
        }
    try {
        stream.close()
    } catch (exception: IOException) {
        // A read failure takes precedence over a close failure. Either one is rethrown, wrapped in
        // RuntimeException, only after the stream has been closed.
        if (firstException == null) firstException = exception
    }
    if (firstException != null) throw RuntimeException(firstException)
    return table!!
}

// Entries are separated by the byte 255
