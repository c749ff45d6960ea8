/*
 * Adapts Android's Log.e to a two-argument function and returns its result.
 */
package unnamed

import android.util.Log

object LogErrorAdapter : Function2<String?, String, Int> {
    override fun invoke(tag: String?, msg: String): Int {
        return Log.e(tag, msg)
    }
}
