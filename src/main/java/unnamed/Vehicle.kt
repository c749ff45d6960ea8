/*
 * Carries a vehicle's description, plate and colors, named for Gson JSON fields and passed between
 * Android components as a Parcelable.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Vehicle constructor(

	@SerializedName("description")
	val description: String?,

	@SerializedName("licensePlate")
	val licensePlate: String?,

	@SerializedName("color")
	val color: String?,

	@SerializedName("colorHex")
	val colorHex: String?
) : Parcelable {

	override fun describeContents() = 0

	/**
	 * Fields are written in declaration order and each may be null; the shared creator must read
	 * them back in exactly this order, or values shift between fields.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
		writeString(description)
		writeString(licensePlate)
		writeString(color)
		writeString(colorHex)
	}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Vehicle> = OrderParcelCreators.VEHICLE
    }
}
