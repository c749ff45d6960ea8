/*
 * Wraps Android's Log.i as a two-argument function, returning the count Log.i returns.
 */
package unnamed

import android.util.Log
import kotlin.jvm.functions.Function2

internal object LogInfoFunction : Function2<String?, String, Int> {

  override fun invoke(p0: String?, p1: String): Int {
    return Log.i(p0, p1)
  }
}
