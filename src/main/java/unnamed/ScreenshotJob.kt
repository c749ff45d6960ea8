package unnamed

// The glue of the screenshot upload (J24) under the names ScreenshotCopyListener, ActionCallback,
// ActionFunction2 and the screenshot operations use.

/** A presigned upload: url is where the image is PUT, url() the address it is published under. */
data class Credentials(val id: String, val uploadUrl: String, val publicUrl: String) {
    val url: String
        get() = uploadUrl

    fun url(): String = publicUrl
}

/** The screenshot helper's logger (SingletonFactory index 11). */
object ScreenshotLogging {
    private val logger = lazy(SingletonFactory.loggerProvider)

    fun logger(): TaggedLogger = logger.value as TaggedLogger
}
