/*
 * Holds an id, an upload URL, a public URL and an error message for a screenshot presign, each of
 * which may be null.
 */
package unnamed

data class ScreenshotPresign(
    val id: String?,
    val uploadUrl: String?,
    val publicUrl: String?,
    val error: String?
)
