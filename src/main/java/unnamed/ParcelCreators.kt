/*
 * One Parcelable.Creator serves several classes, with creatorType picking the branch in both
 * methods. Kind 25 reads two strings, id then currency slug, into a BillingUnit. Every other kind
 * makes both methods throw IllegalStateException.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class ParcelCreators(val creatorType: Int): Parcelable.Creator<Any> {

    override fun createFromParcel(source: Parcel): Any? {
        when (creatorType) {
            25 -> {
                val id = source.readString()
                val currencySlug = source.readString()
                // A null string in the parcel fails the !! check with a NullPointerException.
                return BillingUnit(id!!, currencySlug!!)
            }
            else -> throw IllegalStateException("parcel creator $creatorType waits in ParcelCreators.2.kt")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when(creatorType) {
            25 ->  arrayOfNulls<BillingUnit?>(size)
            else -> throw IllegalStateException("parcel creator $creatorType waits in ParcelCreators.2.kt")
        } as Array<Any?>
    }
}
