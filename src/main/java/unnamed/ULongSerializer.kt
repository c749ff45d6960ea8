@file:Suppress("OPT_IN_USAGE_ERROR")
package unnamed

import kotlinx.serialization.KSerializer as ca2
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor as wm4
import kotlinx.serialization.encoding.Decoder as hr0
import kotlinx.serialization.encoding.Encoder as v81
import kotlinx.serialization.internal.InlinePrimitiveDescriptor

object ULongSerializer: ca2<ULong> {
    override val descriptor: wm4 = InlinePrimitiveDescriptor("kotlin.ULong", Long.serializer())
    /**
     * ULong values above Long.MAX_VALUE are written as negative Longs.
     */
    override fun serialize(encoder: v81, value: ULong) = encoder.encodeInline(descriptor).encodeLong(value.toLong())
    override fun deserialize(decoder: hr0): ULong = decoder.decodeInline(descriptor).decodeLong().toULong()
}
