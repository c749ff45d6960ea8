package unnamed

import android.view.View
import androidx.fragment.app.Fragment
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

    /** Back pressed on this screen; by default the activity goes back. */
    open fun onBackPressed2() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
