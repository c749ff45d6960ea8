package unnamed

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binds holder_menu, a row of a menu list (kind 0). */
class PlaceBinding(
    private val rootView: ConstraintLayout,
    val imgMenuIcon: AppCompatImageView,
    val txtMenuSubtitle: AppCompatTextView,
    val txtMenuTitle: AppCompatTextView,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
