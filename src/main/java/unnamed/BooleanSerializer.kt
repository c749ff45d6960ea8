/*
 * Writes and reads a Boolean as a primitive boolean value in any kotlinx format.
 */
package unnamed

import kotlinx.serialization.KSerializer as Serializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for boolean [Boolean].
 */
object BooleanSerializer : Serializer<Boolean> {
    /**
     * This reuses the built-in Boolean descriptor, so formats see the standard boolean schema.
     */
    override val descriptor = Boolean.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Boolean) = encoder.encodeBoolean(value)

    override fun deserialize(decoder: Decoder) = decoder.decodeBoolean()
}
