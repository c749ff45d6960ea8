/*
 * Click listener for one view that passes each click to an observer as Unit until disposed;
 * disposal clears the view's click listener.
 */
package unnamed

import android.view.View
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class ViewClickDisposable(
        private val view: View,
        private val observer: Observer<in Unit>) : MainThreadDisposable(), View.OnClickListener {

    override fun onClick(v: View) {
        if (!isDisposed) {
            observer.onNext(Unit)
        }
    }

    override fun onDispose() {
        view.setOnClickListener(null)
    }
}
