package unnamed

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Screen-state helpers of the login screens. */
object ViewUtils {
    fun setLoading(view: LoginCodeView, loading: Boolean) = view.setLoading(loading)

    /** Shakes a field sideways to show that its input was refused. */
    fun showInputError(view: View) {
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 24f, -24f, 16f, -16f, 0f).setDuration(400).start()
    }
}

/** Focuses the view and opens the soft keyboard for it. */
fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
