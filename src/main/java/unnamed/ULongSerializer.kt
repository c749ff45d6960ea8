/*
 * Serializes ULong as an inline value over a signed Long by reinterpreting the bits in both
 * directions. Values above Long.MAX_VALUE therefore appear as negative numbers in the output:
 * ULong.MAX_VALUE is written as -1 and read back as ULong.MAX_VALUE.
 */
@file:Suppress("OPT_IN_USAGE_ERROR")
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.InlinePrimitiveDescriptor

object ULongSerializer: KSerializer<ULong> {
    override val descriptor: SerialDescriptor = InlinePrimitiveDescriptor("kotlin.ULong", Long.serializer())
    override fun serialize(encoder: Encoder, value: ULong) = encoder.encodeInline(descriptor).encodeLong(value.toLong())
    override fun deserialize(decoder: Decoder): ULong = decoder.decodeInline(descriptor).decodeLong().toULong()
}
