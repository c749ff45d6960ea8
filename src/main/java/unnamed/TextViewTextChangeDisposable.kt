/*
 * Bridges TextView edits to an RxJava observer: as a TextWatcher it forwards the full current text
 * after each change, and disposing it detaches itself from the view.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class TextViewTextChangeDisposable(
        private val view: TextView,
        private val observer: Observer<in CharSequence>
) : MainThreadDisposable(), TextWatcher {

    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // MainThreadDisposable can flag disposal before onDispose removes the listener, so this
        // check drops changes that arrive in that gap.
        if (!isDisposed) {
            observer.onNext(s)
        }
    }

    override fun onDispose() {
        view.removeTextChangedListener(this)
    }
}
