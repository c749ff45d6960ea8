/*
 * Serializes ShortArray through the PrimitiveArrayCodec hooks: size and empty value for reading, a
 * growable builder for decoding element by element, and an indexed loop for encoding.
 */
package unnamed

object ShortArraySerializer : PrimitiveArrayCodec(ShortSerializer) {

    override fun arraySize(array: Any?): Int {
        val shorts = array as ShortArray
        return shorts.size
    }

    override fun readElement(decoder: ElementDecoder, index: Int, builder: Any?, checkIndex: Boolean) {
        val shortBuilder = builder as ShortArrayBuilder2
        val value = decoder.decodeShort(descriptor, index)
        // Capacity is ensured before the write, then the value goes to data[size] and size grows
        // by one.
        ArrayBuilderBase.ensureDefaultCapacity(shortBuilder)
        shortBuilder.data[shortBuilder.size++] = value
    }

    override fun toBuilder(array: Any?): Any? {
        val shorts = array as ShortArray
        val shortBuilder = ShortArrayBuilder2()
        // The builder begins from the given array itself and its full length before capacity is
        // requested.
        shortBuilder.data = shorts
        shortBuilder.size = shorts.size
        shortBuilder.ensureCapacity(10)
        return shortBuilder
    }

    override fun createEmpty(): Any? {
        return ShortArray(0)
    }

    override fun writeContent(encoder: ElementEncoder, array: Any?, size: Int) {
        val shorts = array as ShortArray
        var i = 0
        while (i < size) {
            val value = shorts[i]
            val baseEncoder = encoder as EncoderBase
            baseEncoder.encodeElement(descriptor, i)
            baseEncoder.encodeShort(value)
            i++
        }
    }
}
