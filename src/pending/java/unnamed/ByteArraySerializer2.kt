/*
 * Serializes a ByteArray as indexed byte elements. writeContent encodes the first size bytes one
 * by one, and decoding appends each byte to a ByteArrayBuilder after calling ensureCapacity.
 */
package unnamed

object ByteArraySerializer2: PrimitiveArraySerializer<ByteArray, ByteArrayBuilder>(ByteSerializer) {

    override fun ByteArray.collectionSize(): Int = size

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: ByteArrayBuilder, checkIndex: Boolean) {
        val byte = decoder.decodeByteElement(descriptor, index)
        builder.ensureCapacity()
        builder.buffer[builder.position++] = byte
    }

    override fun ByteArray.toBuilder(): ByteArrayBuilder {
        val builder = ByteArrayBuilder()
        // The builder adopts this array as its buffer, with position at the array's end, so
        // decoded bytes are appended after the existing ones.
        builder.buffer = this
        builder.position = size
        builder.ensureCapacity(10)
        return builder
    }

    override fun empty(): ByteArray = byteArrayOf()

    override fun writeContent(encoder: CompositeEncoder, content: ByteArray, size: Int) {
        for (i in 0 until size) encoder.encodeByteElement(descriptor, i, content[i])
    }
}
