/*
 * Serializes UShortArray as a sequence of inline shorts on top of PrimitiveArraySerializer, using
 * UShortArrayBuilder as the growing buffer while reading. Each element's bits are reinterpreted as
 * signed, so 65535 is written as -1 and restored to 65535.
 */
package unnamed

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

@OptIn(ExperimentalUnsignedTypes::class)
object UShortArraySerializer : PrimitiveArraySerializer<UShort, UShortArray, UShortArrayBuilder>(UShortSerializer) {
    override fun empty(): UShortArray = UShortArray(0)

    override fun UShortArray.collectionSize(): Int = size

    override fun writeContent(encoder: CompositeEncoder, content: UShortArray, size: Int) {
        // Writes elements 0 until size, which may be fewer than content.size.
        for (i in 0 until size) encoder.encodeInlineElement(descriptor, i).encodeShort(content[i].toShort())
    }

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: UShortArrayBuilder, checkIndex: Boolean) {
        val value = decoder.decodeInlineElement(descriptor, index).decodeShort().toUShort()
        // Called before the store so that the write at position has room.
        builder.ensureCapacity()
        // Post-increment stores at the current slot and then advances, so position equals the
        // number of elements read.
        builder.buffer[builder.position++] = value
    }

    override fun UShortArray.toBuilder(): UShortArrayBuilder {
        val builder = UShortArrayBuilder()
        // The builder takes this array as its buffer with position at its end, so later reads
        // append after the existing elements. Capacity for 10 is requested before any append.
        builder.buffer = this
        builder.position = size
        builder.ensureCapacity(10)
        return builder
    }
}
