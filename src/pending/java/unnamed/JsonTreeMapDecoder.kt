/*
 * Decodes a JSON object as a map by visiting alternating key and value slots, where slot 2k is the
 * k-th key and slot 2k+1 is its value. decodeElementIndex hands out 0 through twice the key count
 * minus one, and then -1.
 */
package unnamed

class JsonTreeMapDecoder(json: JsonFormat, override val value: JsonObject) : JsonTreeDecoder(json, value) {
    private val keys = value.keys.toList()
    private val size: Int = keys.size * 2
    private var index = -1

    override fun elementName(descriptor: SerialDescriptor, index: Int): String {
        // Both slots of a pair map to the same key; for example, indices 4 and 5 both give
        // keys[2].
        val i = index / 2
        return keys[i]
    }

    override fun currentElement(tag: String): JsonElement {
        // An even slot yields the key itself wrapped as a literal, and an odd slot yields the
        // object's value under that key.
        return if (index % 2 == 0) (if (tag == null) JsonNull else JsonLiteral(tag, true)) else value.getValue(tag)
    }

    override fun currentObject(): JsonElement {
        return value
    }

    override fun endStructure(descriptor: SerialDescriptor) { /* ignore */
    }

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        // The loop body returns on its first pass, so each call advances by exactly one slot until
        // the end.
        while (index < size - 1) {
            index++
            return index
        }
        return -1
    }
}
