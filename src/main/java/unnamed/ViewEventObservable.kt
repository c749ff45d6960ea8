/*
 * Turns one View's events into an RxJava stream. kindId 0 emits clicks and any other value emits
 * layout changes.
 */
package unnamed

import android.view.View
import io.reactivex.Observable
import io.reactivex.Observer
import com.jakewharton.rxbinding3.internal.checkMainThread

class ViewEventObservable(
    val kindId: Int,
    val view: View
) : Observable<Any>() {
    /**
     * checkMainThread sends an error to the observer and returns false when called off the main
     * thread, and then no listener is registered. The disposable is handed to onSubscribe before
     * the listener is attached, so the observer can cancel before the first event.
     */
    override fun subscribeActual(observer: Observer<in Any>) = when (kindId) {
        0 -> {
            if (checkMainThread(observer)) {
                val clickDisposable = ViewClickDisposable(view, observer)
                observer.onSubscribe(clickDisposable)
                // setOnClickListener replaces any earlier click listener on the view, whereas
                // layout listeners below are added alongside existing ones.
                view.setOnClickListener(clickDisposable)
            } else {
                Unit
            }
        }

        else -> if (checkMainThread(observer)) {
            val layoutChangeDisposable = ViewLayoutChangeDisposable(view, observer)
            observer.onSubscribe(layoutChangeDisposable)
            view.addOnLayoutChangeListener(layoutChangeDisposable)
        } else {
            Unit
        }
    }
}
