package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Server JSON is mapped by the SerializedName keys, and the parcel form is hand-written below. A
 * new field needs a write and a read at the same spot in both methods.
 */
data class Ride(

    @SerializedName("id") val id: String,

    @SerializedName("status") val status: TripStatus = TripStatus.UNKNOWN,

    @SerializedName("pickup") val pickup: Place? = null,

    @SerializedName("dropoff") val dropoff: Place? = null,

    @SerializedName("note") val note: String? = null,

    @SerializedName("paymentMethod") val paymentMethod: PaymentMethod3 = PaymentMethod3.EMPTY,

    @SerializedName("passengerCount") val passengerCount: Int? = null,

    @SerializedName("dispatchingPhone") val dispatchingPhone: String? = null,

    @SerializedName("driver") val driver: Trip? = null,

    @SerializedName("polyline") val polyline: String? = null,

    @SerializedName("fare") val fare: Model? = null,

    @SerializedName("startTs") val startTs: Long? = null,

    @SerializedName("finishTs") val finishTs: Long? = null,

    @SerializedName("rating") val rating: Int? = null,

    @SerializedName("arrivalEstimate") val arrivalEstimate: Int? = null,

    @SerializedName("paymentFailed") private val paymentFailed: Boolean = false,

    @SerializedName("paymentError") val paymentError: String? = null,

    @SerializedName("clientSecret") val clientSecret: String? = null,

    @SerializedName("paymentMethodId") val paymentMethodId: String? = null,

    @SerializedName("serviceId") val serviceId: String? = null,

    @SerializedName("suggestStoreRating") private val suggestStoreRating: Boolean = false,

    @SerializedName("version") val version: String = ""

) : Parcelable {

    // Exposes the private flag. It is left out of equals, so two rides differing only here compare
    // equal.
    val isPaymentFailed get() = this.paymentFailed

    val isSuggestStoreRating get() = this.suggestStoreRating

    // Compact key of id, status and version. For example, "42:RIDE:3".
    val description get() = "$id:$status:$version"

    // paymentFailed and suggestStoreRating are left out of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Ride
        if (id != other.id) return false
        if (status != other.status) return false
        if (pickup != other.pickup) return false
        if (dropoff != other.dropoff) return false
        if (note != other.note) return false
        if (paymentMethod != other.paymentMethod) return false
        if (passengerCount != other.passengerCount) return false
        if (dispatchingPhone != other.dispatchingPhone) return false
        if (driver != other.driver) return false
        if (polyline != other.polyline) return false
        if (fare != other.fare) return false
        if (startTs != other.startTs) return false
        if (finishTs != other.finishTs) return false
        if (rating != other.rating) return false
        if (arrivalEstimate != other.arrivalEstimate) return false
        if (paymentError != other.paymentError) return false
        if (clientSecret != other.clientSecret) return false
        if (paymentMethodId != other.paymentMethodId) return false
        if (serviceId != other.serviceId) return false
        if (version != other.version) return false
        return true
    }

    // This must stay in step with equals. It skips paymentFailed and suggestStoreRating too, so
    // equal rides always hash alike. Nullable Ints add their own value, or 0 when null.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (pickup?.hashCode() ?: 0)
        result = 31 * result + (dropoff?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + paymentMethod.hashCode()
        result = 31 * result + (passengerCount ?: 0)
        result = 31 * result + (dispatchingPhone?.hashCode() ?: 0)
        result = 31 * result + (driver?.hashCode() ?: 0)
        result = 31 * result + (polyline?.hashCode() ?: 0)
        result = 31 * result + (fare?.hashCode() ?: 0)
        result = 31 * result + (startTs?.hashCode() ?: 0)
        result = 31 * result + (finishTs?.hashCode() ?: 0)
        result = 31 * result + (rating ?: 0)
        result = 31 * result + (arrivalEstimate ?: 0)
        result = 31 * result + (paymentError?.hashCode() ?: 0)
        result = 31 * result + (clientSecret?.hashCode() ?: 0)
        result = 31 * result + (paymentMethodId?.hashCode() ?: 0)
        result = 31 * result + (serviceId?.hashCode() ?: 0)
        result = 31 * result + version.hashCode()
        return result
    }

    // The polyline is logged only as whether it is non-empty, which keeps the encoded path out of
    // logs.
    override fun toString(): String {
        return listOf(
            "Order(",
            "id=$id,",
            "status=$status,",
            "pickup=$pickup,",
            "dropoff=$dropoff,",
            "note=$note,",
            "paymentMethod=$paymentMethod,",
            "passengerCount=$passengerCount,",
            "dispatchingPhone=$dispatchingPhone,",
            "driver=$driver,",
            "polyline=${polyline?.isNotEmpty()},",
            "fare=$fare,",
            "startTs=$startTs,",
            "finishTs=$finishTs,",
            "rating=$rating,",
            "arrivalEstimate=$arrivalEstimate,",
            "paymentFailed=$paymentFailed,",
            "paymentError=$paymentError,",
            // only whether a secret is present, never its value
            "clientSecret=${clientSecret?.isNotEmpty()},",
            "paymentMethodId=$paymentMethodId,",
            "serviceId=$serviceId,",
            "version=$version",
            ")"
        ).joinToString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ride> = object : Parcelable.Creator<Ride> {
            override fun createFromParcel(parcel: Parcel): Ride {
                // Nested Parcelables are read with Ride's own class loader, so app types such as
                // Place and Extra can be found.
                val loader = Ride::class.java.classLoader
                return with(parcel) {
                    // Reads mirror writeToParcel field by field. The non-null asserts on id,
                    // paymentMethod and version hold because the writer always writes those fields
                    // from non-null values.
                    Ride(
                        id = readString()!!,
                        status = TripStatus.valueOf(readString()!!),
                        pickup = readParcelable(loader),
                        dropoff = readParcelable(loader),
                        note = readString(),
                        paymentMethod = readParcelable<PaymentMethod3>(loader)!!,
                        passengerCount = if (readInt() == 0) null else readInt(),
                        dispatchingPhone = readString(),
                        driver = readParcelable(loader),
                        polyline = readString(),
                        fare = readParcelable(loader),
                        startTs = if (readInt() == 1) readLong() else null,
                        finishTs = if (readInt() == 1) readLong() else null,
                        rating = if (readInt() == 0) null else readInt(),
                        arrivalEstimate = if (readInt() == 0) null else readInt(),
                        paymentFailed = readInt() != 0,
                        paymentError = readString(),
                        clientSecret = readString(),
                        paymentMethodId = readString(),
                        serviceId = readString(),
                        suggestStoreRating = readInt() != 0,
                        version = readString()!!
                    )
                }
            }

            override fun newArray(size: Int): Array<Ride?> = arrayOfNulls(size)
        }
    }

    // The parcel carries no file descriptors.
    override fun describeContents() = 0

    // The write order here is the wire format. createFromParcel must read the same fields, in the
    // same order and with the same flag ints, or every later field is misread.
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(status.name)
            writeParcelable(pickup, flags)
            writeParcelable(dropoff, flags)
            writeString(note)
            writeParcelable(paymentMethod, flags)
            // Nullable primitives are sent as a 0/1 flag followed by the value only when the flag
            // is 1. The reader turns a 0 flag back into null.
            if (passengerCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(passengerCount)
            }
            writeString(dispatchingPhone)
            writeParcelable(driver, flags)
            writeString(polyline)
            writeParcelable(fare, flags)
            if (startTs == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(startTs)
            }
            if (finishTs == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(finishTs)
            }
            if (rating == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(rating)
            }
            if (arrivalEstimate == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(arrivalEstimate)
            }
            writeInt(if (paymentFailed) 1 else 0)
            writeString(paymentError)
            writeString(clientSecret)
            writeString(paymentMethodId)
            writeString(serviceId)
            writeInt(if (suggestStoreRating) 1 else 0)
            writeString(version)
        }
    }
}
