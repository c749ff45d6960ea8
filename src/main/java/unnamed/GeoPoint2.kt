/*
 * Carries a place id, a driver location and a bearing, and writes them into a Parcel so the point
 * can be passed between Android components; id exposes the private placeId read-only.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class GeoPoint2(
    @SerializedName("id")
    private val placeId: String,
    @SerializedName("location")
    val location: DriverLocation,
    @SerializedName("bearing")
    val bearing: Float
) :
    Parcelable {

    val id: String
        get() = placeId

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Fields are written in the order id, location, bearing, so CREATOR must read them back in
        // that same order.
        out.writeString(placeId)
        location.writeToParcel(out, flags)
        out.writeFloat(bearing)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeoPoint2> = IndexedParcelCreator(27)
    }
}
