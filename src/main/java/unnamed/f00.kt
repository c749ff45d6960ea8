package unnamed

import kotlinx.serialization.KSerializer as ca2
import kotlinx.serialization.descriptors.PrimitiveKind as ky3
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor as ny3
import kotlinx.serialization.descriptors.SerialDescriptor as wm4
import kotlinx.serialization.encoding.Decoder as hr0
import kotlinx.serialization.encoding.Encoder as v81

/**
 * Stateless serializer for Byte, with its descriptor named kotlin.Byte.
 */
object f00 : ca2<Byte> {

  override val descriptor: wm4 = ny3(
    "kotlin.Byte",
    ky3.BYTE,
  )

  override fun deserialize(decoder: hr0): Byte = decoder.decodeByte()

  override fun serialize(encoder: v81, value: Byte) = encoder.encodeByte(value)
}
