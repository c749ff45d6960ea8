@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")
package unnamed

import kotlin.UInt as vf5
import kotlinx.serialization.KSerializer as ca2
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder as hr0
import kotlinx.serialization.encoding.Encoder as v81
import kotlinx.serialization.internal.InlinePrimitiveDescriptor

object zf5 : ca2<vf5> {
    /**
     * Serial name "kotlin.UInt"; both read and write pass this same descriptor.
     */
    override val descriptor = InlinePrimitiveDescriptor("kotlin.UInt", Int.serializer())
    override fun deserialize(decoder: hr0): vf5 {
        return vf5(decoder.decodeInline(descriptor).decodeInt())
    }

    override fun serialize(encoder: v81, value: vf5) {
        encoder.encodeInline(descriptor).encodeInt(value.data)
    }
}
