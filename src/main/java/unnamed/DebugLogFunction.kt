/*
 * Calls Log.d with the tag and message and returns its result.
 */
package unnamed

import android.util.Log

object DebugLogFunction : Function2<String?, String, Int> {
    override fun invoke(p1: String?, p2: String): Int {
        return Log.d(p1, p2)
    }
}
