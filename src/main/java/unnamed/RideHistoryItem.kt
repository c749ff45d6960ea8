package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.text.DateFormat
import java.util.Date

/**
 * A ride of the ride history as RideResponseMapper.rideListMapper builds it and the rides rows of
 * MultiItemAdapter show it (times in milliseconds).
 */
class RideHistoryItem(
    val id: String,
    val status: TripStatus,
    val pickup: AddressModel?,
    val dropoff: AddressModel?,
    val fare: MoneyFragment?,
    val paymentMethod: PaymentMethod,
    val startedAt: Long?,
    val completedAt: Long?,
    val rating: Int?
) {
    /** When the ride was to start: its start. */
    val scheduledAt: Long?
        get() = startedAt

    /** When the ride was recorded as done: its finish. */
    val createdAt: Long?
        get() = completedAt
}

/** Binds holder_rides: the card with the pickup and drop-off, their dots, the date and the fare. */
class HolderRidesBinding(
    private val root: CardView,
    val divider: View,
    val dotDropoff: AppCompatTextView,
    val dotPickup: AppCompatTextView,
    val txtDate: AppCompatTextView,
    val txtDropoff: AppCompatTextView,
    val txtFare: AppCompatTextView,
    val txtPickup: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): CardView = root
}

/** A row of the ride history. */
class RideHolder(val binding: HolderRidesBinding) : RecyclerView.ViewHolder(binding.root)

/** A date and time in the device's locale, e.g. "16 Dec 2026, 10:30". */
fun Context.getLocaleHomeDate(millis: Long): String =
    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, resources.configuration.locales[0]).format(Date(millis))
