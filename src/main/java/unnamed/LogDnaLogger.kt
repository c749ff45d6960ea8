package unnamed

import android.util.Log

/**
 * The remote log sink (levels 0 verbose to 4 error). Its ingestion service is a back end that
 * cannot be had here, so the lines go to the device log, tagged with the host name (the user id).
 */
class LogDnaLogger {
    var hostName: String = "passenger"

    fun log(level: Int, tag: String, message: String) {
        Log.println(Log.VERBOSE + level, tag, "[$hostName] $message")
    }

    fun v(tag: String, message: String) = log(0, tag, message)
    fun d(tag: String, message: String) = log(1, tag, message)
    fun i(tag: String, message: String) = log(2, tag, message)
    fun w(tag: String, message: String) = log(3, tag, message)
    fun e(tag: String, message: String) = log(4, tag, message)

    companion object {
        @JvmField
        val instance = LogDnaLogger()
    }
}
