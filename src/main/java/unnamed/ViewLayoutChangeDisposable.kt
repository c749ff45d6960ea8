/*
 * Passes a view's layout changes to an Rx observer, emitting Unit on each layout pass until
 * disposed. Disposing on the main thread removes this listener from the view.
 */
package unnamed

import android.view.View
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class ViewLayoutChangeDisposable(
    val view: View,
    val observer: Observer<in Unit>
) : MainThreadDisposable(), View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        if (!isDisposed) {
            observer.onNext(Unit)
        }
    }

    override fun onDispose() {
        view.removeOnLayoutChangeListener(this)
    }
}
