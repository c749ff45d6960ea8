package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.taxikey.bratislava.abc.R
import io.reactivex.disposables.CompositeDisposable

/**
 * The base of the app's screens: a fragment with a tag name, a logger under that tag and the
 * subscriptions that live as long as its view.
 */
abstract class BaseFragment(val tagName: String) : Fragment() {
    val logger = TaggedLogger(tagName)
    val LOG: TaggedLogger
        get() = logger
    val disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.debug("onViewCreated")
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /** Creates this screen's presenter: the constructor of T that takes this screen. */
    inline fun <reified T> resolve(): T = T::class.java.constructors
        .first { it.parameterTypes.size == 1 && it.parameterTypes[0].isInstance(this) }
        .newInstance(this) as T

    /** Hides screens shown over this one's activity. */
    val router: FragmentRouter
        get() = FragmentRouter(parentFragmentManager)

    /** Ends the screen's progress state; screens that show one override it. */
    open fun hideProgress() {}

    /** Back pressed on this screen; by default the activity goes back. */
    open fun onBackPressed2() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}

/**
 * Shows the fragment in the activity's container (R.id.container): the first screen replaces what
 * is there, a later one goes over the current screen, which keeps its state, and Back returns to it.
 */
fun FragmentManager.showFragment(fragment: BaseFragment) {
    if (findFragmentById(R.id.container) == null) {
        beginTransaction().replace(R.id.container, fragment, fragment.tagName).commit()
    } else {
        beginTransaction().add(R.id.container, fragment, fragment.tagName).addToBackStack(fragment.tagName).commit()
    }
}

@JvmName("showFragmentIn")
fun showFragment(fragmentManager: FragmentManager, fragment: BaseFragment) = fragmentManager.showFragment(fragment)

/** The app's screens under the name some callers use. */
typealias ScreenFragment = BaseFragment

/** Hides a screen shown with showFragment: Back's work, done by the screen itself. */
class FragmentRouter(private val fragmentManager: FragmentManager) {
    fun hide(fragment: BaseFragment) {
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            fragmentManager.beginTransaction().remove(fragment).commit()
        }
    }
}
