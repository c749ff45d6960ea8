/*
 * A function object whose id chooses what invoke returns: a logger, a crash reporter, a new Gson
 * or a fresh guest name. Each companion constant fixes one id. Ids outside 0 to 4, such as
 * DEFAULT's 5, fall through to AppLogger.
 */
package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import java.util.NoSuchElementException
import kotlin.random.Random
import kotlin.random.nextInt

class ServiceProvider(val id: Int) : () -> Any {
    override fun invoke(): Any = when (id) {
        0 -> CrashlyticsWrapper
        // A new Gson is built on each call.
        1 -> Gson()
        2 -> LogDnaLogger.instance
        3 -> FirebaseCrashlytics.getInstance()
        4 -> {
            // IntRange includes both ends, so names run from GUEST1 to GUEST100000000; for
            // example, a draw of 42 gives GUEST42.
            val range: IntRange = IntRange(1, 100000000)
            val random = Random.Default
            val i: Int = try {
                random.nextInt(range)
            } catch (e: IllegalArgumentException) {
                // nextInt throws IllegalArgumentException only for an empty range, and that is
                // rethrown as NoSuchElementException.
                throw NoSuchElementException(e.message)
            }
            "GUEST$i"
        }
        else -> AppLogger
    }

    companion object {
        @JvmField
        val FIRST: ServiceProvider = ServiceProvider(0)

        @JvmField
        val GSON: ServiceProvider = ServiceProvider(1)

        @JvmField
        val REMOTE_LOGGER: ServiceProvider = ServiceProvider(2)

        @JvmField
        val CRASHLYTICS: ServiceProvider = ServiceProvider(3)

        @JvmField
        val GUEST_ID: ServiceProvider = ServiceProvider(4)

        @JvmField
        val DEFAULT: ServiceProvider = ServiceProvider(5)
    }
}
