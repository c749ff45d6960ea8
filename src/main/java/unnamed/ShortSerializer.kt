/*
 * Serializes Short values by calling the short primitives of the encoder and decoder directly. It
 * reuses the built-in Short serializer's descriptor, so formats treat it as a plain short.
 */
package unnamed

import kotlinx.serialization.KSerializer as Serializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ShortSerializer : Serializer<Short> {
    override val descriptor: SerialDescriptor = Short.serializer().descriptor

    override fun deserialize(decoder: Decoder): Short {
        return decoder.decodeShort()
    }

    override fun serialize(encoder: Encoder, value: Short) {
        encoder.encodeShort(value)
    }
}
