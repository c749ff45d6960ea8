package unnamed

import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import java.util.UUID
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

object PopupHost {

    /** Delivers the stream's values on the main thread (the Rx helper role of this merged class). */
    fun <T : Any> observeOnMain(observable: Observable<T>): Observable<T> = observable.observeOn(AndroidSchedulers.mainThread())

    /**
     * Subscribes with callbacks for each value, a failure, the completion and the disposal. mask is
     * the callers' mask of left-out arguments; every callback is given here.
     */
    fun <T : Any> subscribeWithCallbacks(
        observable: Observable<T>,
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
        onDispose: () -> Unit,
        @Suppress("UNUSED_PARAMETER") mask: Int
    ): Disposable = observable.doOnDispose { onDispose() }.subscribe({ onNext(it) }, { onError(it) }, { onComplete() })

    /**
     * Returns true if the root window of [view] has FLAG_SECURE set, false otherwise.
     */
    fun isSecureWindow(view: View): Boolean {
        // If the root's layout params are missing or are not WindowManager params, the result is
        // false.
        val flags = (view.rootView.layoutParams as? WindowManager.LayoutParams)?.flags
        return if (flags != null) {
            (flags and WindowManager.LayoutParams.FLAG_SECURE) != 0
        } else {
            false
        }
    }
}
