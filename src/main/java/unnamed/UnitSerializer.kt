/*
 * Serializes Unit by passing every call, the descriptor included, to one ObjectSerializer named
 * kotlin.Unit; the file-level Suppress is what lets this file reach that internal class of the
 * serialization library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Serializer for [Unit] that hands all work to an [ObjectSerializer] named "kotlin.Unit".
 */
object UnitSerializer : KSerializer<Unit> {
    val delegate = ObjectSerializer("kotlin.Unit", Unit)

    override fun serialize(encoder: Encoder, value: Unit) {
        return delegate.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder) {
        return delegate.deserialize(decoder)
    }

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor
}
