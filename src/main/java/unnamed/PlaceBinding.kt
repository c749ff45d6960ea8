package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.taxikey.bratislava.abc.R

/**
 * Binds holder_menu, a row of a menu list (kind 0), holder_place, a row of the place list (kind 1),
 * and fragment_place, the place search screen (kind 2, whose views are looked up by id).
 */
class PlaceBinding(
    private val rootView: ConstraintLayout,
    private val icon: AppCompatImageView?,
    private val subtitleView: AppCompatTextView?,
    private val titleView: AppCompatTextView?,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    val imgMenuIcon get() = icon!!
    val txtMenuSubtitle get() = subtitleView!!
    val txtMenuTitle get() = titleView!!
    val title get() = txtMenuTitle
    val subtitle get() = txtMenuSubtitle

    val recyclerView: RecyclerView get() = rootView.findViewById<RecyclerView>(R.id.recyclerView)!!
    val pickupField: AppCompatEditText get() = rootView.findViewById<AppCompatEditText>(R.id.pickupField)!!
    val dropoffField: AppCompatEditText get() = rootView.findViewById<AppCompatEditText>(R.id.dropoffField)!!
    val closeButton: View get() = rootView.findViewById<View>(R.id.closeButton)!!
    val mapButton: View get() = rootView.findViewById<View>(R.id.mapButton)!!

    companion object {
        fun bind(view: View) = PlaceBinding(view as ConstraintLayout, null, null, null, 2)
    }
}
