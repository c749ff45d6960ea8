/*
 * Supplies a kotlinx.serialization serializer for Nothing, which has no values, so both directions
 * throw SerializationException; the suppressed warnings let it reach the library's internal
 * NothingSerialDescriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

import kotlinx.serialization.KSerializer as Serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.NothingSerialDescriptor
import kotlinx.serialization.SerializationException

object NothingSerializer : Serializer<Nothing> {
    override val descriptor: SerialDescriptor = NothingSerialDescriptor

    override fun serialize(encoder: Encoder, value: Nothing) {
        // This should never happen because there are no instances of Nothing
        throw SerializationException("'kotlin.Nothing' cannot be serialized")
    }

    /**
     * No value of Nothing exists to return, so decoding always throws, and the Nothing return type
     * tells callers it never returns.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw SerializationException("'kotlin.Nothing' does not have instances")
    }
}
