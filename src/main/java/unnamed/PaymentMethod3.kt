package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * How the user pays: a card, a billing unit (invoice) or, with neither, cash. The user's choice
 * (UserDetails), a row of the payment list and a screen argument (Parcelable).
 */
data class PaymentMethod3(val paymentCard: PaymentCard? = null, val billingUnit: BillingUnit? = null) : Parcelable {
    val kind: PaymentMethodType
        get() = if (paymentCard != null) PaymentMethodType.CARD else if (billingUnit != null) PaymentMethodType.INVOICE else PaymentMethodType.CASH

    fun hasPaymentCard() = paymentCard != null

    /** The list's sort key: cash, then the cards, then the billing units. */
    fun buildKey(): String = "${kind.ordinal}:${paymentCard?.id ?: billingUnit?.id ?: ""}"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(paymentCard, flags)
        parcel.writeParcelable(billingUnit, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PaymentMethod3> {
        val EMPTY = PaymentMethod3()

        override fun createFromParcel(parcel: Parcel) = PaymentMethod3(
            parcel.readParcelable(PaymentCard::class.java.classLoader), parcel.readParcelable(BillingUnit::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<PaymentMethod3>(size)
    }
}

/** The payment method under the names its callers use. */
typealias PaymentMethod = PaymentMethod3
typealias PaymentMethodItem = PaymentMethod3

/** The payment method of a user or order as the server sends it (plain JSON maps). */
fun paymentMethodOf(json: Map<*, *>?): PaymentMethod3 {
    val card = json?.get("paymentCard") as Map<*, *>?
    val unit = json?.get("billingUnit") as Map<*, *>?
    return PaymentMethod3(
        card?.let { PaymentCard(it["id"] as String, it["brand"] as String?, it["suffix"] as String? ?: "", it["validity"] as String?) },
        unit?.let { BillingUnit(it["id"] as String, it["name"] as String? ?: "") },
    )
}
