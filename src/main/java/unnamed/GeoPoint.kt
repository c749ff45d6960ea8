/*
 * Holds one latitude and longitude pair that Gson reads and writes under the serialized names, and
 * that passes between Android components as a Parcelable. It converts into a Maps LatLng or an
 * android Location, and compares by the exact values of both coordinates.
 */
package unnamed

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class GeoPoint (
    @SerializedName("latitude")
    private val latitude: Double,
    @SerializedName("longitude")
    private val longitude: Double
) : Parcelable {

    fun getLatitude(): Double {
        return latitude
    }

    fun getLongitude(): Double {
        return longitude
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Latitude goes first and longitude second, and whatever reads the parcel back must take
        // them in that order.
        out.writeDouble(latitude)
        out.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun toLatLng(): LatLng {
        return LatLng(
            getLatitude() ,
            getLongitude()
        )
    }

    fun toLocation(): Location{
        val loc = Location("")
        loc.latitude = getLatitude()
        loc.longitude = getLongitude()
        return loc
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeoPoint> = ParcelCreator(2)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeoPoint) return false

        // compareTo orders doubles totally, so NaN matches NaN while 0.0 and -0.0 differ, which
        // agrees with the bit-based Double.hashCode used below.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    override fun toString(): String {
        return "Location(latitude=$latitude, longitude=$longitude)"
    }


}
