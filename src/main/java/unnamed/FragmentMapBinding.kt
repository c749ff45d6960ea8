package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.gms.maps.MapView
import com.taxikey.bratislava.abc.R

/** A part of a layout: its root view, and its views looked up by id. */
open class LayoutPart(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
    fun root(): View = rootView
    protected fun <T : View> find(id: Int): T = rootView.findViewById(id)
        ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
}

fun ViewBinding.setVisible(visible: Boolean) = root.setVisibleIf(visible)

/** Binds fragment_map, the map screen: the map, its buttons and the cards over it, under the names the code reads. */
class FragmentMapBinding(rootView: View) : LayoutPart(rootView) {
    val mapView: MapView = find(R.id.mapView)
    val topBarrier: View = find(R.id.topBarrier)
    val bottomBarrier: View = find(R.id.bottomBarrier)
    val btnMenu: TextView = find(R.id.btnMenu)
    val btnReset: TextView = find(R.id.btnReset)
    val btnAnchor: TextView = find(R.id.btnAnchor)
    val layoutModeButtons: CardView = find(R.id.layoutModeButtons)
    val btnTaxiMode: TextView = find(R.id.btnTaxiMode)
    val btnDeliveryMode: TextView = find(R.id.btnDeliveryMode)
    val btnShoppingMode: TextView = find(R.id.btnShoppingMode)
    val btnContinue: TextView = find(R.id.btnContinue)
    val modeDisabled: View = find(R.id.modeDisabled)
    val cardSearch: View = find(R.id.cardSearch)
    val addressPicker = AddressPickerBinding(find(R.id.addressPicker))
    val layoutAddresses = AddressesCardBinding(find(R.id.layoutAddresses))
    val cardHello = HelloCardBinding(find(R.id.cardHello))
    val cardOrder = CardOrderBinding(find(R.id.cardOrder))
    val cardTrip = TripCardBinding(find(R.id.cardTrip))
    val layoutLocationDisabledPanel = LayoutPart(find(R.id.layoutLocationDisabledPanel))

    // The same views under the other names the code uses.
    val buttonTaxi get() = btnTaxiMode
    val buttonDelivery get() = btnDeliveryMode
    val buttonShopping get() = btnShoppingMode
    val addressCard get() = layoutAddresses
    val searchPanel get() = cardOrder
    /** The order card's payment method (its card brand and text are the payment button). */
    val cardLayout get() = cardOrder
    val paymentMethodLayout get() = cardOrder
    val filtersLayout get() = cardOrder
    val bannerLayout get() = cardTrip
    val tripDetails get() = cardTrip
    val topPanel get() = topBarrier
    val bottomPanel get() = bottomBarrier
    val mapContainer: View get() = mapView

    init {
        // The texts of the panel shown when the settings require an upgrade (as in the upgrade dialog).
        val context = rootView.context
        val app = context.getString(R.string.app_name)
        find<TextView>(R.id.txtUpgradeTitle).text = context.getString(R.string.screen_upgrade_title).replacePlaceholder("app_name", app)
        find<TextView>(R.id.txtUpgradeMessage).text = context.getString(R.string.screen_upgrade_message)
            .replacePlaceholders(mapOf("app_name" to app, "store_name" to "Google Play"))
    }

    companion object {
        fun bind(view: View) = FragmentMapBinding(view)
    }
}

/** The pin's address over the map's centre. */
class AddressPickerBinding(root: View) : LayoutPart(root) {
    val txtAddressType: AppCompatTextView = find(R.id.txtAddressType)
    val txtAddress: AppCompatTextView = find(R.id.txtAddress)
}

/** The card with the pickup and the drop-off. */
class AddressesCardBinding(root: View) : LayoutPart(root) {
    val btnPickup: AppCompatTextView = find(R.id.btnPickup)
    val btnDropoff: AppCompatTextView = find(R.id.btnDropoff)
    val fromAddress get() = btnPickup
    val toAddress get() = btnDropoff
}

/** The hello card: where to, and the field that starts choosing. */
class HelloCardBinding(root: View) : LayoutPart(root) {
    val textHelloWhere: AppCompatTextView = find(R.id.textHelloWhere)
    val textEnter: AppCompatTextView = find(R.id.textEnter)
}

/** The order card: the options of the order. */
class CardOrderBinding(root: View) : LayoutPart(root) {
    val btnPaymentMethod: AppCompatTextView = find(R.id.btnPaymentMethod)
    val btnPassengerCount: AppCompatTextView = find(R.id.btnPassengerCount)
    val btnFilter: AppCompatTextView = find(R.id.btnFilter)
    /** The order's note: tapping it opens the note screen. */
    val editNote: AppCompatTextView = find(R.id.editNote)
    val listServices: RecyclerView = find(R.id.listServices)
    val layoutServices: FrameLayout = find(R.id.layoutServices)
    val searchField get() = editNote
    val btnFilters get() = btnFilter
    val cardBrandView get() = btnPaymentMethod
    val paymentMethodText get() = btnPaymentMethod
}

/** The trip card: the order's title, the driver and the car, the payment and fare; chat, call and cancel. */
class TripCardBinding(root: View) : LayoutPart(root) {
    val btnChat: AppCompatTextView = find(R.id.btnChat)
    val btnCall: AppCompatTextView = find(R.id.btnCall)
    val btnCancel: AppCompatTextView = find(R.id.btnCancel)
    val titleText: TextView = find(R.id.titleText)
    val imgDriverPhoto: AppCompatImageView = find(R.id.imgDriverPhoto)
    val txtYourDriver: TextView = find(R.id.txtYourDriver)
    val vehicleNameText: TextView = find(R.id.vehicleNameText)
    val vehicleDescriptionText: TextView = find(R.id.vehicleDescriptionText)
    val vehiclePlateText: TextView = find(R.id.vehiclePlateText)
    val dividerTrip2: View = find(R.id.dividerTrip2)
    val txtPaymentMethod: TextView = find(R.id.txtPaymentMethod)
    val txtEstimate: TextView = find(R.id.txtEstimate)
    val txtFare: TextView = find(R.id.txtFare)
}
