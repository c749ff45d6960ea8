package unnamed

/**
 * Entry point for encoding values to JSON strings and decoding them back,
 * using the given configuration and serializers module.
 */
public abstract class JsonFormat(
    val configuration: JsonConfiguration,
    val serializersModule: PolymorphicSerializerRegistry
) {
    /**
     * Shared by this format instance; encodeToString takes its buffers from
     * CharBufferPools.instance rather than from this pool.
     */
    val charArrayPool = CharArrayPool(5)

    public companion object {
        public val DEFAULT: Json = Json(
            JsonConfiguration(
                false, false, false, false, false, true, "    ", false, false, "type",
                false, true, false, false, false, DiscriminatorMode.POLYMORPHIC
            ),
            SerializerModules.empty
        )
    }

    /**
     * Decodes [string] with [deserializer]; the whole input has to be consumed.
     */
    fun <T> decodeFromString(deserializer: Serializer<T>, string: String): T {
        val lexer = LexerFactory.create(this, string)
        val input = JsonTreeDecoder(this, DecodeMode.OBJ, lexer, deserializer.descriptor, null)
        // Decoding succeeding is not enough: any content left after the value fails the call.
        val result = input.decodeValue(deserializer)
        // token 10 marks the end of the input
        if (lexer.peekNextToken() != 10) {
            // One step back from currentPosition, so the message shows the character that was read
            // instead of the end.
            val position = lexer.currentPosition - 1
            StringLexer.fail(lexer, "Expected EOF after parsing, but had " + lexer.source[position] + " instead", 0, null, 6)
        }
        return result
    }

    /**
     * Encodes [value] into a JSON string with [serializer].
     */
    fun <T> encodeToString(serializer: Serializer<T>, value: T): String {
        val result = JsonStringBuilder()
        val pool = CharBufferPools.instance
        // reuse a pooled buffer when one is available
        val pooled: CharArray? = synchronized(pool) {
            val arrays = pool.arrays
            val taken = if (arrays.isEmpty()) null else arrays.removeLast() as CharArray?
            if (taken != null) {
                // The taken array leaves the pool, so its size comes off the pool's running char
                // total.
                pool.charsTotal -= taken.size
            }
            taken
        }
        // An empty pool falls back to a new 128-char buffer.
        result.array = pooled ?: CharArray(128)
        try {
            CoroutineUtils.encodeToWriter(this, result, serializer, value)
            return result.toString()
        } finally {
            // Runs after both a successful and a failed encoding.
            result.release()
        }
    }
}
