/*
 * Forwards log calls, each carrying the fixed tag, to an AppLogger obtained lazily from
 * ServiceProvider.DEFAULT on first use. Each method fixes a level or picks the logger's warn or
 * error entry and passes on the message, optional extras, throwable and format arguments; calls
 * without a message, such as error(throwable), send null in its place. The companion's static
 * helpers forward to debug or verbose for Java callers.
 */
package unnamed

import android.util.Log

class TaggedLogger(
    val tag: String,
) {
    /**
     * Filled on the first logger() call; logger() casts the result, so a value that is not an
     * AppLogger throws ClassCastException there.
     */
    val lazyLogger: Lazy<Any> = lazy(ServiceProvider.DEFAULT)

    fun debug(
        message: String,
        vararg args: Any?,
    ) {
        logger().log(Log.DEBUG, tag, message, null, null, *args)
    }

    fun warn(
        message: String,
        vararg args: Any?,
    ) {
        logger().warn(tag, message, null, null, *args)
    }

    /**
     * Since extras precedes the varargs, positional format arguments need extras, or null, passed
     * first.
     */
    fun info(
        message: String,
        extras: Map<String, Any>? = null,
        vararg args: Any?,
    ) {
        logger().log(Log.INFO, tag, message, extras, null, *args)
    }

    fun verbose(
        message: String,
        vararg args: Any?,
    ) {
        logger().log(Log.VERBOSE, tag, message, null, null, *args)
    }

    fun error(
        message: String,
        vararg args: Any?,
    ) {
        logger().error(tag, message, null, null, *args)
    }

    fun reportError(message: String, throwable: Throwable?) {
        logger().error(tag, message, null, throwable)
    }

    fun warn(message: String, throwable: Throwable?) {
        logger().warn(tag, message, null, throwable)
    }

    fun error(throwable: Throwable) {
        logger().log(Log.ERROR, tag, null, null, throwable)
    }

    fun logWarning(message: String, throwable: Throwable?) {
        logger().warn(tag, message, null, throwable, *emptyArray<Any?>())
    }

    fun logError(throwable: Throwable) {
        logger().log(Log.ERROR, tag, null, null, throwable)
    }

    fun log(message: String) = debug(message)

    companion object {
        @JvmStatic
        fun log(logger: TaggedLogger, message: String, vararg args: Any?) = logger.debug(message, *args)

        @JvmStatic
        fun debug(logger: TaggedLogger, message: String, vararg args: Any?) = logger.debug(message, *args)

        @JvmStatic
        fun verbose(logger: TaggedLogger, message: String, vararg args: Any?) = logger.verbose(message, *args)
    }

    fun logger(): AppLogger = lazyLogger.value as AppLogger

    fun error(message: String, throwable: Throwable?) {
        logger().error(tag, message, null, throwable)
    }
}
