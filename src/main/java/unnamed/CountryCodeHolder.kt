package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.util.concurrent.atomic.AtomicLong

/** A row that hands its item to a click callback. */
interface MapScreen {
    val onClick: (Any?) -> Unit
        get() = {}
}

/** A row of the country list; clickGuard holds the time of the last accepted click. */
class CountryCodeHolder(val binding: ContainerBinding, override val onClick: (Any?) -> Unit) :
    RecyclerView.ViewHolder(binding.root), MapScreen {
    val clickGuard = AtomicLong(Long.MIN_VALUE / 2)
}

/** Binds holder_country_code (kind 1): the dial code, the flag and the country's name. */
class ContainerBinding(
    private val root: ConstraintLayout,
    val code: AppCompatTextView,
    val flag: AppCompatTextView,
    val name: AppCompatTextView,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}

/** Binds fragment_country_code (kind 0): the app bar, the search field, the list and the separator. */
class PaymentCardBinding(
    private val root: View,
    val toolbar: Any,
    val editCountryName: View,
    val recyclerView: View,
    val separator: View,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): View = root
}

/** The actions of list rows under the name the adapter gives them. */
typealias HolderAction = DispatchLambda

/** The view lookup of the bindings under the name the adapter gives it. */
typealias ViewLookup = OffsetUtils

object ViewExtensions {
    /**
     * Runs the action on a click of the view, unless the last accepted click of the same guard was
     * less than delay ms ago.
     */
    @Suppress("UNUSED_PARAMETER")
    fun setThrottledClickListener(view: View, guard: AtomicLong, name: String, delay: Long, action: () -> Any?, mask: Int) {
        view.setOnClickListener {
            val now = android.os.SystemClock.elapsedRealtime()
            if (now - guard.get() >= delay) {
                guard.set(now)
                action()
            }
        }
    }
}
