/*
 * Inflates fragment_help and holds its views for the help form: inflate builds the title bar from
 * the back button and secondary text view, then passes it with the submit button and the three
 * fields to the constructor.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.taxikey.bratislava.abc.R

/** Binds fragment_help: the app bar, the name, phone and message fields and the submit button. */
class FragmentHelpBinding(
    private val root: View,
    val appbar: ExtrasBinding.Toolbar,
    val btnSubmitNote: AppCompatButton,
    val editName: AppCompatEditText,
    val editPhone: AppCompatEditText,
    val editMessage: AppCompatEditText
) : ViewBinding {
    override fun getRoot(): View = root

    /** The fields under the names the submit click uses. */
    val nameInput: AppCompatEditText
        get() = editName
    val phoneInput: AppCompatEditText
        get() = editPhone
    val messageInput: AppCompatEditText
        get() = editMessage

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentHelpBinding {
            // Inflating with container but not attaching still applies the container's layout
            // params and returns the layout's own root.
            val view = inflater.inflate(R.layout.fragment_help, container, false)
            // A null container attaches nothing, even when attachToParent is true.
            if (attachToParent) container?.addView(view)
            // Each lookup ends in !!, so a view missing from the layout throws
            // NullPointerException.
            return FragmentHelpBinding(
                view,
                ExtrasBinding.Toolbar(view.findViewById<AppCompatImageView>(R.id.btnBack)!!, view.findViewById<AppCompatTextView>(R.id.secondaryView)!!),
                view.findViewById<AppCompatButton>(R.id.btnSubmitNote)!!,
                view.findViewById<AppCompatEditText>(R.id.editName)!!,
                view.findViewById<AppCompatEditText>(R.id.editPhone)!!,
                view.findViewById<AppCompatEditText>(R.id.editMessage)!!
            )
        }
    }
}
