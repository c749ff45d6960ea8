/*
 * Routes log messages by Android priority to a crashlytics wrapper and a remote logger, each
 * through a per-priority handler map gated by minLevel. log assembles one string from an optional
 * throwable, the formatted text and Gson-serialized extras, then sends it to crashlytics before
 * the remote logger. i, warn, error and logLazy only fix the priority and call log.
 */
package unnamed

import android.util.Log
import com.google.gson.Gson

object AppLogger {
    /**
     * Compared with >= against Android priorities, so the default of Log.INFO drops VERBOSE and
     * DEBUG.
     */
    var minLevel: Int = 4

    val crashlyticsHolder = lazy(ServiceProvider.FIRST)
    val crashlytics: CrashlyticsWrapper
        get() = crashlyticsHolder.value as CrashlyticsWrapper

    val analyticsHolder = lazy(ServiceProvider.REMOTE_LOGGER)
    val analytics: LogDnaLogger
        get() = analyticsHolder.value as LogDnaLogger

    val gsonHolder = lazy(ServiceProvider.GSON)
    val gson: Gson
        get() = gsonHolder.value as Gson

    val consoleHandlers = mapOf(
        Log.VERBOSE to { tag: String, message: String -> Log.v(tag, message) },
        Log.DEBUG to { tag: String, message: String -> Log.d(tag, message) },
        Log.INFO to { tag: String, message: String -> Log.i(tag, message) },
        Log.WARN to { tag: String, message: String -> Log.w(tag, message) },
        Log.ERROR to { tag: String, message: String -> Log.e(tag, message) }
    )

    /**
     * Bound references evaluate crashlytics once here, so building this map at object
     * initialization already resolves crashlyticsHolder; the analytics map does the same for
     * analyticsHolder.
     */
    val crashlyticsHandlers = mapOf(
        Log.VERBOSE to crashlytics::v,
        Log.DEBUG to crashlytics::d,
        Log.INFO to crashlytics::i,
        Log.WARN to crashlytics::w,
        Log.ERROR to crashlytics::e
    )

    val analyticsHandlers = mapOf(
        Log.VERBOSE to analytics::v,
        Log.DEBUG to analytics::d,
        Log.INFO to analytics::i,
        Log.WARN to analytics::w,
        Log.ERROR to analytics::e
    )

    fun i(tag: String, message: String, vararg args: Any?) {
        log(Log.INFO, tag, message, null, null, *args)
    }

    fun warn(tag: String, message: String, extra: Map<String, Any>?, t: Throwable?, vararg args: Any?) {
        log(Log.WARN, tag, message, extra, t, *args)
    }

    fun error(
        tag: String,
        message: String,
        extra: Map<String, Any>?,
        t: Throwable?,
        vararg args: Any?
    ) {
        log(Log.ERROR, tag, message, extra, t, *args)
    }

    fun log(
        priority: Int,
        tag: String,
        message: String?,
        extra: Map<String, Any>?,
        t: Throwable?,
        vararg args: Any?
    ) {
        val messageArgs: String? = if (t != null) {
            "${t::class.simpleName}: ${t.message}"
        } else {
            null
        }

        // Formatting only runs when args are given, so a message containing % with no args is
        // passed through unchanged.
        val extraArgs: String? = if (args.isNotEmpty()) {
            message?.format(*args)
        } else {
            message
        }

        val extraJson: String? = extra?.let { gson.toJson(it) }

        // Nulls are dropped: IOException("x"), "n=%d" with 5 and extra {k=1} give IOException: x
        // n=5 {"k":1}. Formatting and JSON conversion happen before the try, so their exceptions
        // reach the caller.
        val messageString = listOfNotNull(messageArgs, extraArgs, extraJson).joinToString(" ")

        try {
            dispatchToHandlers(priority, tag, messageString)
            // A priority with no map entry, such as Log.ASSERT, reaches no sink; if the
            // crashlytics dispatch throws, the remote logger is skipped.
            analyticsHandlers[priority]?.let {
                if (priority >= minLevel) {
                    it(tag, messageString)
                }
            }
        } catch (exception: Exception) {
            // A failure while logging is reported to the crashlytics handlers only
            val errorMessage = "${exception::class.simpleName}: ${exception.message}"
            dispatchToHandlers(Log.ERROR, tag, errorMessage)
        }
    }

    fun logLazy(priority: Int, tag: String, message: () -> String) {
        // message() is evaluated before any level check, so it runs even when priority is below
        // minLevel.
        log(priority, tag, message(), null, null)
    }

    fun dispatchToHandlers(priority: Int, tag: String, message: String) {
        crashlyticsHandlers[priority]?.let {
            if (priority >= minLevel) {
                it(tag, message)
            }
        }
    }

    fun setUserId2(id: String) {
        i("AppLogger", "setUserId $id")
        // The id is first logged at INFO, then used as the remote logger's hostName, then passed
        // to crashlytics, where any Throwable goes to handleError instead of propagating.
        analytics.hostName = id
        val wrapper = crashlytics
        try {
            wrapper.instance.value.setUserId(id)
        } catch (e: Throwable) {
            wrapper.handleError(e)
        }
    }
}
