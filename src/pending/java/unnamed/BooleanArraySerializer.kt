package unnamed

internal object BooleanArraySerializer : PrimitiveArraySerializer<BooleanArray, BooleanArrayList>(BooleanSerializer) {
    override fun empty(): BooleanArray = BooleanArray(0)
    /**
     * Only the first size entries are written, even if content is longer.
     */
    override fun writeContent(encoder: CompositeEncoder, content: BooleanArray, size: Int) {
        for (i in 0 until size) encoder.encodeBooleanElement(descriptor, i, content[i])
    }

    override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: BooleanArrayList,
        checkIndex: Boolean,
    ) {
        val value = decoder.decodeBooleanElement(descriptor, index)
        // The list is grown before the write, which stores at size and then advances it.
        builder.ensureCapacity(builder.size + 1)
        builder.elements[builder.size++] = value
    }

    /**
     * The list adopts this array as its elements. Setting its size to the array's makes new elements
     * append after the existing ones.
     */
    override fun BooleanArray.toBuilder(): BooleanArrayList {
        val builder = BooleanArrayList()
        builder.elements = this
        builder.size = size
        // initial spare capacity
        builder.ensureCapacity(10)
        return builder
    }

    override fun BooleanArray.collectionSize(): Int = size
}
