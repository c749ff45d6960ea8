/*
 * Serializes a DurationValue as a single long count of seconds. Decoding turns the long into a
 * duration in seconds, and encoding turns the raw duration back into seconds.
 */
package unnamed

public object DurationInSecondsSerializer : Serializer<DurationValue> {

    override val descriptor: SerialDescriptor = SerialDescriptors.primitiveDescriptor("DurationInSeconds", PrimitiveKind.LONG)

    public override fun deserialize(decoder: Decoder): DurationValue {
        val rawValue = CoreFunctions.toDuration(decoder.decodeLong(), DurationUnitKind.SECONDS)
        return DurationValue(rawValue)
    }

    public override fun serialize(encoder: Encoder, value: DurationValue) {
        val rawValue = value.rawValue
        encoder.encodeLong(DurationValue.toLong(rawValue, DurationUnitKind.SECONDS))
    }
}
