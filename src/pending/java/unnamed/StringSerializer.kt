package unnamed

/**
 * Reads and writes a String as a primitive, unchanged.
 */
object StringSerializer : Serializer<String> {
    override val descriptor = PrimitiveDescriptor("kotlin.String", PrimitiveKinds.STRING)
    override fun deserialize(decoder: Decoder): String = decoder.decodeString()
    override fun serialize(encoder: Encoder, value: String) = encoder.encodeString(value)
}
