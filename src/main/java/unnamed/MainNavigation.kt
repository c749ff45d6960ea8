package unnamed

import androidx.fragment.app.FragmentManager
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.presentation.main.MainActivity

// What the menu's screen entries (MainMenuAction) use to open their screens.

/** The activity on screen: the main activity. */
object CurrentActivity {
    fun get(): MainActivity = MainActivity.instance
}

object FragmentNavigation {
    /**
     * Shows the screen over the main screen; Back returns to the main screen. A screen of its kind already shown
     * stays instead (the map shows a finished order's screen on each change of the order).
     */
    fun show(fragmentManager: FragmentManager, fragment: BaseFragment) {
        fragmentManager.executePendingTransactions()
        if (fragmentManager.findFragmentByTag(fragment.tagName)?.let { it.isAdded && !it.isRemoving } == true) return
        fragmentManager.beginTransaction().add(R.id.container, fragment, fragment.tagName).addToBackStack(fragment.tagName).commit()
    }
}

/** Logs a message at debug level with the logger's default arguments. */
@Suppress("UNUSED_PARAMETER")
fun TaggedLogger.Companion.logDefault(logger: TaggedLogger, message: String, throwable: Throwable?, args: Array<Any>, mask: Int) =
    logger.debug(message, *args)
