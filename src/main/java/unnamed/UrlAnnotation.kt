/*
 * Value type wrapping one non-null URL string, compared by that string.
 */
package unnamed

data class UrlAnnotation(
    val url: String,
)
