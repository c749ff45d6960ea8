/*
 * Bundles three functions chosen by kind. Kind 0 takes a class builder and does nothing. Kind 1
 * declares the five JSON element kinds on a builder. Any other kind renders one map entry as JSON
 * text.
 */
package unnamed

class JsonSerializerFunction(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Only a cast: an argument of any other type throws ClassCastException.
                p1 as SerialClassBuilder

                return Unit
            }
            1 -> {
                // Registers one lazily built descriptor per JSON element kind
                p1 as SerialClassBuilder
                p1.element("JsonPrimitive", DeferredDescriptor(IndexedFunction(22)))
                p1.element("JsonNull", DeferredDescriptor(IndexedFunction(23)))
                p1.element("JsonLiteral", DeferredDescriptor(IndexedFunction(24)))
                p1.element("JsonObject", DeferredDescriptor(IndexedFunction(25)))
                p1.element("JsonArray", DeferredDescriptor(IndexedFunction(26)))

                return Unit
            }
            else -> {
                // Formats a map entry as a quoted key, a colon and the value
                p1 as Map.Entry<*, *>
                // The key must be a String and the value a JsonValue or null, or these casts
                // throw.
                val key = p1.key as String
                val value = p1.value as JsonValue?
                val sb = StringBuilder()
                JsonStrings.printQuoted(sb, key)
                sb.append(':')
                // Appends the value's toString. A null value appends the text null, so key a with
                // value null becomes the quoted a, a colon, then null.
                sb.append(value)
                val result = sb.toString()

                return result
            }
        }
    }
}
