/*
 * Holds one HTTP header as an immutable name and value pair.
 */
package unnamed

public data class HttpHeader(
    public val name: String,
    public val value: String
)
