/*
 * Provides three ready-made throwable handlers that each pass the throwable to ErrorReporter's
 * shared instance, with a fixed message naming the stage that failed: presigning, updating or
 * uploading.
 */
package unnamed

fun interface FailureLogger : Function1<Throwable, Unit> {
    companion object {
        val presigningFailureLogger = FailureLogger { throwable ->
            ErrorReporter.getInstance().logError("Presigning failed", throwable)
        }
        val updatingFailureLogger = FailureLogger { throwable ->
            ErrorReporter.getInstance().logError("Updating failed", throwable)
        }
        val uploadingFailureLogger = FailureLogger { throwable ->
            ErrorReporter.getInstance().logError("Uploading failed", throwable)
        }
    }
}
