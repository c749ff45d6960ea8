/*
 * Runs onClick only once doubleClickTimeout has passed since the last accepted click, which is
 * kept in a shared FlagHolder so listeners sharing one holder throttle together.
 */
package unnamed

import android.view.View

class DebouncedClickListener(
    private val logger: TaggedLogger,
    private val lastClickAt: FlagHolder,
    private val doubleClickTimeout: Long,
    private val name: String,
    private val onClick: () -> Unit
): View.OnClickListener {
    override fun onClick(view: View?) {
        val now = nowMillis()
        logger.info(
            "now:$now,lastClickAt:${lastClickAt.value},doubleClickTimeout:$doubleClickTimeout,${now >= (lastClickAt.value + doubleClickTimeout)}"
        )
        // With lastClickAt 1000 and timeout 500, a click at 1400 is ignored, while one at 1500
        // runs and moves lastClickAt to 1500.
        if (now >= (lastClickAt.value + doubleClickTimeout)) {
            logger.info("clicked $name")
            lastClickAt.value = now
            onClick()
        } else {
            logger.debug("ignored double-click $name")
        }
    }
}
