/*
 * Serializes JsonLiteral values for kotlinx.serialization JSON. Decoding reads any JSON element
 * and rejects everything that is not a literal. Encoding picks the narrowest encoder call that
 * matches the literal's content.
 */
package unnamed

object JsonLiteralSerializer : Serializer<JsonLiteral> {
    override val descriptor: SerialDescriptor = CoroutineUtils.primitiveDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKinds.text)

    override fun deserialize(decoder: Decoder): JsonLiteral {
        val jsonDecoder = JsonCodecs.asJsonDecoder(decoder)
        val element = jsonDecoder.decodeJsonElement()
        // The -1 passes no input position to the exception.
        if (element !is JsonLiteral) throw CoroutineUtils.decodingException(element.toString(), -1, "Unexpected JSON element, expected JsonLiteral, had ${element::class}")
        return element
    }

    override fun serialize(encoder: Encoder, value: JsonLiteral) {
        JsonCodecs.asJsonEncoder(encoder)
        if (value.isString) {
            encoder.encodeString(value.content)
            return
        }

        // A literal carrying its own descriptor writes its content through an inline encoder for
        // that descriptor and skips every number and boolean check.
        value.descriptor?.let { descriptor ->
            encoder.encodeInlineElement(descriptor).encodeString(value.content)
            return
        }

        val content = value.content
        // Order decides the type: "42" goes out as a long, "18446744073709551615" overflows Long
        // and is passed as the same 64 bits with the ULong descriptor, "1.5" goes out as a double.
        content.toLongOrNull()?.let { encoder.encodeLong(it); return }
        content.toULongOrNull()?.let { encoder.encodeInlineElement(ULongSerializer.descriptor).encodeLong(it.toLong()); return }
        var doubleOrNull: Double? = null
        try {
            if (FloatLiteralPattern.regex.matches(content)) {
                doubleOrNull = content.toDouble()
            }
        } catch (e: NumberFormatException) {
            // not a floating-point literal
        }
        if (doubleOrNull != null) {
            encoder.encodeDouble(doubleOrNull)
            return
        }
        // Only exact lowercase "true" or "false" become booleans; anything left, such as "abc", is
        // written as a string.
        val booleanOrNull = content.toBooleanStrictOrNull()
        if (booleanOrNull != null) {
            encoder.encodeBoolean(booleanOrNull)
            return
        }

        encoder.encodeString(content)
    }
}
