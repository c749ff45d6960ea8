/*
 * Encodes and decodes a Long as a plain long. It borrows the descriptor of the built-in Long
 * serializer, so formats treat the value as a primitive long.
 */
package unnamed

import kotlinx.serialization.KSerializer as Serializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LongSerializer : Serializer<Long> {
    override fun deserialize(decoder: Decoder): Long {
        return decoder.decodeLong()
    }

    override fun serialize(encoder: Encoder, value: Long) {
        encoder.encodeLong(value)
    }

    override val descriptor: SerialDescriptor = Long.serializer().descriptor
}
