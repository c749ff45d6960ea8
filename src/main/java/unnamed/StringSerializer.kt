/*
 * A kotlinx.serialization serializer for String. It reuses the built-in String descriptor and
 * reads and writes the value as a plain string, unchanged.
 */
package unnamed

import kotlinx.serialization.KSerializer as Serializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object StringSerializer : Serializer<String> {
    override val descriptor = String.serializer().descriptor
    override fun deserialize(decoder: Decoder): String = decoder.decodeString()
    override fun serialize(encoder: Encoder, value: String) = encoder.encodeString(value)
}
