/*
 * Routes analytics events and Crashlytics user data through one object, logging each call with a
 * TaggedLogger before passing it on. Both SDK objects come from LazyInitializers factories and are
 * read through value with a cast on each use. The Crashlytics setters catch and log any Exception,
 * so a failure there does not reach the caller. They also map null input to a default. logEvent2
 * has no such guard.
 */
package unnamed

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

object FirebaseHelper {
    @JvmField
    val logger = TaggedLogger("FirebaseHelper")
    @JvmField
    val analytics = LazyFactory.lazy(LazyInitializers.firebaseAnalytics)
    @JvmField
    val crashlytics = LazyFactory.lazy(LazyInitializers.firebaseCrashlytics)

    val crashlytics2: FirebaseCrashlytics
        get() = crashlytics.value as FirebaseCrashlytics

    fun logEvent2(name: String, bundle: Bundle?) {
        // Example: name "signup" with a null bundle gives the log line "logEvent signup null".
        val args = listOf("logEvent", name, bundle).joinToString(" ")
        logger.verbose(args)
        (analytics.value as FirebaseAnalytics).logEvent(name, bundle)
    }

    fun setUserId3(userId: String?) {
        logger.debug("setUserId $userId")
        // A null id is only logged and is never passed to Crashlytics.
        if (userId == null) {
            return
        }
        try {
            crashlytics2.setUserId(userId)
        } catch (e: Exception) {
            logger.logError(e)
        }
    }

    fun setBooleanKey(key: String, value: Boolean?) {
        logger.verbose("setValue $key=$value")
        try {
            // A null flag is stored as false, so the key is always written.
            crashlytics2.setCustomKey(key, value ?: false)
        } catch (e: Exception) {
            logger.logError(e)
        }
    }

    fun setStringKey(key: String, value: String?) {
        logger.verbose("setValue $key=$value")
        try {
            // A null value is written as an empty string rather than skipped.
            crashlytics2.setCustomKey(key, value ?: "")
        } catch (e: Exception) {
            logger.logError(e)
        }
    }
}
