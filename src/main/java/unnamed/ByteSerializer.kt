/*
 * Encodes and decodes a single Byte through the format's byte primitive and reuses the built-in
 * Byte serializer's descriptor. Since it holds no state, one object serves every call.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Stateless serializer for Byte, with its descriptor named kotlin.Byte.
 */
object ByteSerializer : KSerializer<Byte> {

  override val descriptor: SerialDescriptor = Byte.serializer().descriptor

  override fun deserialize(decoder: Decoder): Byte = decoder.decodeByte()

  override fun serialize(encoder: Encoder, value: Byte) = encoder.encodeByte(value)
}
