/*
 * Serializes maps as a flat element sequence. Even indices hold keys, written through
 * FixedKeySerializer, and each odd index holds the value that follows its key. Decoding fills a
 * LinkedHashMap, so entry order is kept, and each readElement call reads one key/value pair.
 * Encoding walks the entries in iteration order and writes each key at index and its value at
 * index+1.
 */
package unnamed

import java.util.LinkedHashMap

class MapSerializer(vSerializer: ElementSerializer) : KeyValueCollectionSerializer() {
    val keySerializer: ElementSerializer = FixedKeySerializer
    val valueSerializer: ElementSerializer = vSerializer
    val mapDescriptor: KeyValueDescriptor =
        KeyValueDescriptor((keySerializer as FixedKeySerializer).descriptor, vSerializer.descriptor, 1)

    override val descriptor: Descriptor
        get() = mapDescriptor

    override fun entryIterator(collection: Any?): Iterator<*> = (collection as Map<*, *>).entries.iterator()
    override fun collectionSize(collection: Any?): Int = (collection as Map<*, *>).size
    override fun newBuilder(): Any = LinkedHashMap<Any?, Any?>()
    /**
     * Each entry counts as two elements, matching the key/value index layout.
     */
    override fun builderSize(builder: Any?): Int = (builder as LinkedHashMap<*, *>).size * 2
    @Suppress("UNCHECKED_CAST")
    override fun toBuilder(collection: Any?): Any = LinkedHashMap<Any?, Any?>(collection as Map<Any?, Any?>)

    override fun toResult(builder: Any?): Any = builder as LinkedHashMap<*, *>

    @Suppress("UNCHECKED_CAST")
    override fun readElement(
        decoder: EntryDecoder,
        index: Int,
        builder: Any?,
        checkIndex: Boolean
    ) {
        return decodeEntry(decoder, index, builder as MutableMap<Any?, Any?>, checkIndex)
    }

    fun decodeEntry(decoder: EntryDecoder, index: Int, builder: MutableMap<Any?, Any?>, checkIndex: Boolean) {
        val key = decoder.readEntry(mapDescriptor, index, keySerializer, null)
        // With checkIndex, the decoder must report index+1 next; for example, a key at 4 needs its
        // value at 5, or IllegalArgumentException is thrown. Without checkIndex, index+1 is
        // assumed.
        val valueIndex = if (checkIndex) {
            val s = decoder.nextIndex(mapDescriptor)
            val expectedIndex = index + 1
            if (s != expectedIndex) {
                throw IllegalArgumentException(
                    "Value must follow key in a map, index for key: $index, returned index for value: $s"
                )
            }
            s
        } else {
            index + 1
        }

        // For a duplicate key whose value kind is not ListLikeKind, the existing value is passed
        // to readEntry. Otherwise null is passed. In both cases the result replaces the stored
        // value.
        val previousValue =
            builder.containsKey(key) && valueSerializer.descriptor.kind !is ListLikeKind

        builder[key] = if (previousValue) {
            decoder.readEntry(mapDescriptor, valueIndex, valueSerializer, MapLookup.valueOf(key, builder))
        } else {
            (decoder.readEntry(mapDescriptor, valueIndex, valueSerializer, null))
        }
    }

    override fun serialize(encoder: ValueEncoder, value: Any?) {
        collectionSize(value)
        val localEncoder: ValueEncoder = encoder as StructureEncoder
        val composite = localEncoder.begin(mapDescriptor)
        val iterator = entryIterator(value)
        var index = 0
        // even index is a key, odd - value.
        while (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            val key = entry.key
            val entryValue = entry.value
            // index steps by 2, so entry n writes its key at 2n and its value at 2n+1.
            val valueIndex = index + 1
            val writer = composite as StructureEncoder
            writer.writeElement(mapDescriptor, index, keySerializer, key)
            index += 2
            writer.writeElement(mapDescriptor, valueIndex, valueSerializer, entryValue)
        }
        // end closes the structure opened by begin and must follow the last element.
        composite.end(mapDescriptor)
    }
}
