package unnamed

import kotlinx.serialization.KSerializer as Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor as PrimitiveDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for boolean [Boolean].
 */
object BooleanSerializer : Serializer<Boolean> {
    override val descriptor = PrimitiveDescriptor("kotlin.Boolean", PrimitiveKind.BOOLEAN)

    /**
     * Both directions hand the value straight to the format's boolean primitive, with no
     * conversion.
     */
    override fun serialize(encoder: Encoder, value: Boolean) = encoder.encodeBoolean(value)

    override fun deserialize(decoder: Decoder) = decoder.decodeBoolean()
}
