/*
 * Forwards each uncaught exception, with the thread it occurred on, to the App's
 * handleUncaughtException.
 */
package unnamed

import com.taxikey.passenger.App

class AppCrashHandler(val app: App) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(
        thread: Thread,
        e: Throwable
    ) {
        app.handleUncaughtException(thread, e)
    }
}
