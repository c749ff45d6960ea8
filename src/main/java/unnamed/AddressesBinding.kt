package unnamed

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Binds fragment_login_code (kind 0): the app bar, the scroll container, the PIN input, the error
 * and instruction texts, the title and the success view.
 */
class AddressesBinding(
    private val root: View,
    val appbar: Any,
    val containerScrollView: View,
    val inputCode: View,
    val textError: TextView,
    val txtInstructions: TextView,
    val txtTitle: TextView,
    val viewSuccess: View,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): View = root
}
