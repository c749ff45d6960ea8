/*
 * Serializes UByte as an inline value over a signed byte, delegating the format to Byte's
 * serializer while the descriptor names kotlin.UByte. The bits are reinterpreted in both
 * directions, so 200 is written as -56 and read back as 200. The Suppress and OptIn annotations
 * allow the internal, experimental descriptor import.
 */
@file:Suppress("OPT_IN_USAGE_ERROR")
package unnamed

import kotlinx.serialization.internal.InlinePrimitiveDescriptor as inlinePrimitiveDescriptor
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
object UByteSerializer : KSerializer<UByte> {
    override val descriptor: SerialDescriptor = inlinePrimitiveDescriptor("kotlin.UByte", Byte.serializer())

    override fun deserialize(decoder: Decoder): UByte = decoder.decodeInline(descriptor).decodeByte().toUByte()

    override fun serialize(
        encoder: Encoder,
        value: UByte
    ) {
        encoder.encodeInline(descriptor).encodeByte(value.toByte())
    }
}
