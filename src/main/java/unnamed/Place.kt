/*
 * Parcelable, JSON-mapped place with an optional GeoPoint and a kind string; the shorter
 * constructor sets kind to "location", and the companion holds three placeholder places with no id
 * or location that differ only in kind.
 */
package unnamed

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Place constructor(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String,
    @SerializedName("region")
    val region: String?,
    @SerializedName("location")
    val location: GeoPoint?,
    @SerializedName("kind")
    val kind: String
) : Parcelable {
    constructor(
        id: String?,
        name: String,
        region: String?,
        location: GeoPoint?
    ) : this(
        id, name, region, location, "location"
    )

    /**
     * latitude and longitude are computed once from location when the object is built and left out
     * of the parcel; unparcelling calls the primary constructor, which recomputes them.
     */
    @IgnoredOnParcel
    val latitude: Double? = location?.latitude

    @IgnoredOnParcel
    val longitude: Double? = location?.longitude

    /**
     * Rebuilt from location on every read, so it is null whenever location is.
     */
    val latLng: LatLng?
        get() = location?.toLatLng()

    /**
     * name becomes address; for a placeholder place, id, latitude and longitude are all null
     * before wrapping.
     */
    fun toPlaceData(): PlaceAttributes {
        return PlaceAttributes(
            id = id.wrapNullable(),
            address = name.wrapNullable(),
            latitude = latitude.wrapNullable(),
            longitude = longitude.wrapNullable()
        )
    }

    companion object {
        val MY_PLACE =
            Place(null, "...", null, null, "my")
        val CENTER_PLACE =
            Place(null, "...", null, null, "center")
        val TARGET_PLACE =
            Place(null, "...", null, null, "target")
    }
}
