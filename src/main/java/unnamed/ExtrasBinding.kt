package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.taxikey.bratislava.abc.R

/** Binds extras: a list screen with its app bar (back button and title) over a recycler. */
class ExtrasBinding(private val root: View, val toolbar: Toolbar, val recycler: RecyclerView) : ViewBinding {
    override fun getRoot(): View = root

    /** The app bar of the list screen. */
    class Toolbar(val btnBack: AppCompatImageView, val secondaryView: AppCompatTextView)

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): ExtrasBinding {
            val view = inflater.inflate(R.layout.extras, container, false)
            return ExtrasBinding(
                view,
                Toolbar(view.findViewById<AppCompatImageView>(R.id.btnBack)!!, view.findViewById<AppCompatTextView>(R.id.secondaryView)!!),
                view.findViewById<RecyclerView>(R.id.recycler)!!
            )
        }
    }
}
