package unnamed

/**
 * Reads and writes the value directly under a primitive long descriptor.
 */
object LongSerializer : Serializer<Long> {
    override fun deserialize(decoder: Decoder): Long {
        return decoder.decodeLong()
    }

    override fun serialize(encoder: Encoder, value: Long) {
        encoder.encodeLong(value)
    }

    override val descriptor: SerialDescriptor = PrimitiveDescriptor("kotlin.Long", PrimitiveKinds.LONG)
}
