package unnamed

import android.os.SystemClock
import android.view.View

/** A screen's logger under the name some screens use. */
val BaseFragment.log: TaggedLogger
    get() = logger

/** Runs the action on a click, logged, and ignores clicks within half a second of the last one. */
fun View.clickDebounce(logger: TaggedLogger, action: (View) -> Unit) {
    var last: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last.let { it == null || now - it >= 500 }) {
            last = now
            logger.info("click ${runCatching { resources.getResourceEntryName(id) }.getOrDefault(id.toString())}")
            action(it)
        }
    }
}
