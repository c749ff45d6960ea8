/*
 * Fragment lifecycle callbacks that recompute the FragmentManager's top screen, taken as its last
 * fragment, on attach, detach, pause and resume. A joined string of all fragments gates logging,
 * crash-report keys and analytics, so these fire only when the list changes. Separately,
 * lastTopScreen tracks which ScreenFragment has isTopScreenDelegate set, and the flag moves when
 * the top changes.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Treats the last fragment of a [FragmentManager] as the current top screen.
 */
object FragmentScreenTracker : FragmentManager.FragmentLifecycleCallbacks() {

    @JvmField
    var lastTopScreen: ScreenFragment? = null

    @JvmField
    val LOG = Logger("FragmentLifecycleLogger")

    @JvmField
    val analytics: Lazy<Analytics> = lazy { AnalyticsFactory.create() }

    @JvmField
    var currentScreenName = ""

    @JvmStatic
    fun trackTopFragment(fm: FragmentManager) {
        // For fragments A and B this gives "fragments:A,B", built from their toString values.
        val screenCondition = "fragments:" + fm.fragments.joinToString(",")

        if (screenCondition != currentScreenName) {
            currentScreenName = screenCondition
            LOG.info(screenCondition)

            val fragment = fm.fragments.lastOrNull()
            // str stays null when the last fragment is missing or is not a ScreenFragment, and
            // then no crash-report key is set.
            val str: String? = (fragment as? ScreenFragment)?.screenName

            if (str != null) {
                CrashReporter.setKey("screen", str)
                CrashReporter.logEvent("screen_$str", null)
            }

            val tracker = analytics.value as AnalyticsTracker
            // appVersion holds the previously logged screen name, so a change is logged only when
            // the name differs.
            if (tracker.appVersion != str) {
                tracker.logStringChange("screen name", str)
            }
            tracker.appVersion = str
        }

        val previousTop = lastTopScreen
        val topScreen = fm.fragments.lastOrNull() as? ScreenFragment

        // An unchanged top leaves both flags untouched.
        if (topScreen == previousTop) return

        if (previousTop != null) {
            previousTop.logger.verbose("onBecameHiddenFragment")
            previousTop.isTopScreenDelegate = false
        }

        if (topScreen != null) {
            topScreen.logger.verbose("onBecameTopFragment")
            topScreen.isTopScreenDelegate = true
        }

        lastTopScreen = topScreen
    }

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        super.onFragmentAttached(fm, f, context)
        trackTopFragment(fm)
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        super.onFragmentDetached(fm, f)
        trackTopFragment(fm)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        LOG.verbose("${f} paused")
        trackTopFragment(fm)
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        LOG.verbose("${f} resumed")
        trackTopFragment(fm)
    }
}
