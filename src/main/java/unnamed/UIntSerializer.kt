/*
 * Serializes UInt as its Int bit pattern through an inline descriptor. The suppressions let it
 * reach kotlinx.serialization's internal descriptor, UInt's internal constructor and its data.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")
package unnamed

import kotlin.UInt
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.InlinePrimitiveDescriptor

object UIntSerializer : KSerializer<UInt> {
    /**
     * Serial name "kotlin.UInt"; both read and write pass this same descriptor.
     */
    override val descriptor = InlinePrimitiveDescriptor("kotlin.UInt", Int.serializer())
    override fun deserialize(decoder: Decoder): UInt {
        return UInt(decoder.decodeInline(descriptor).decodeInt())
    }

    override fun serialize(encoder: Encoder, value: UInt) {
        // The raw bits are written, so UInt.MAX_VALUE goes out as -1, and deserialize turns -1
        // back into UInt.MAX_VALUE.
        encoder.encodeInline(descriptor).encodeInt(value.data)
    }
}
