/*
 * Holds a billing unit's id and name, filled from JSON by Gson and passed between Android
 * components as a Parcelable.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BillingUnit(
  @SerializedName("id")
  val id: String,
  @SerializedName("name")
  val name: String
) : Parcelable {

  /**
   * Writes id, then name, so whatever reads the parcel must take them in that order.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(name)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR: Parcelable.Creator<BillingUnit> = ParcelCreators(25) as Parcelable.Creator<BillingUnit>
  }
}
