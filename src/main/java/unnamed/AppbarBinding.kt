/*
 * Wraps an included app bar view together with its back button and title, which are found by id
 * beneath it. bind fails at once when either child is absent.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.taxikey.bratislava.abc.R

/** Binds the app bar included in the screens: the back button and the title. */
class AppbarBinding(private val root: View, val btnBack: AppCompatImageView, val txtTitle: AppCompatTextView) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        /**
         * Static so Java can call AppbarBinding.bind(view). A missing btnBack or txtTitle throws
         * NullPointerException naming that id's resource, so no partial binding is ever returned.
         */
        @JvmStatic
        fun bind(view: View): AppbarBinding = AppbarBinding(
            view,
            OffsetUtils.findChildViewById(R.id.btnBack, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnBack)),
            OffsetUtils.findChildViewById(R.id.txtTitle, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtTitle))
        )
    }
}
