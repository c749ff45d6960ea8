package unnamed

import android.text.Editable
import android.text.TextWatcher

/** Watches the PIN of the code screen (kind 2): a complete code is submitted. */
class CodeTextWatcher(private val fragment: LoginCodeFragment, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val code = s?.toString() ?: return
        if (kind == 2 && code.length == fragment.userCodeLength) {
            fragment.viewModel.submitCode(code)
        }
    }
}
