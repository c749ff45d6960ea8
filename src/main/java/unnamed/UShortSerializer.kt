/*
 * Serializes UShort values for kotlinx.serialization as inline wrappers around a Short, reusing
 * the built-in Short serializer's format.
 */
@file:Suppress("OPT_IN_USAGE_ERROR")
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.InlinePrimitiveDescriptor

public object UShortSerializer : KSerializer<UShort> {
    override val descriptor: SerialDescriptor = InlinePrimitiveDescriptor("kotlin.UShort", Short.serializer())

    override fun serialize(encoder: Encoder, value: UShort) {
        // toShort keeps the 16 bits, so 65535 is written as -1 and 40000 as -25536.
        encoder.encodeInline(descriptor).encodeShort(value.toShort())
    }

    override fun deserialize(decoder: Decoder): UShort {
        // toUShort reverses that mapping, turning -1 back into 65535.
        return decoder.decodeInline(descriptor).decodeShort().toUShort()
    }
}
