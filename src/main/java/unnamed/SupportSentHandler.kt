package unnamed

import android.os.Bundle

/** Runs when the server took the support request: logs the "support" event with its id. */
object SupportSentHandler : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        CrashReporter.logEvent("support", Bundle().apply { putString("id", (data as ProfileData).support?.get("id") as String?) })
    }
}
