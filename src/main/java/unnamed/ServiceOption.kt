/*
 * Describes one service choice with its fare estimates and pickup time, read from JSON by Gson and
 * passed between Android components as a Parcelable. Equality, hashing and parcelling all cover
 * the same six fields.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ServiceOption(
    @SerializedName("id")
    val serviceId: String,
    @SerializedName("name")
    val serviceName: String,
    @SerializedName("fixFare")
    var fixFare: Boolean,
    @SerializedName("fareEstimate")
    var fareEstimate: Model?,
    @SerializedName("originalFareEstimate")
    val originalFareEstimate: Model?,
    @SerializedName("pickupDurationEstimate")
    val pickupDurationEstimate: Int?,
) : Parcelable {

    /**
     * The class holds no file descriptors, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two options are equal only when all six fields match, compared with ==, so nullable fields
     * match only if both are null or both equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceOption) return false

        val otherType = other as ServiceOption

        if (serviceId != otherType.serviceId) {
            return false
        }
        if (serviceName != otherType.serviceName) {
            return false
        }
        if (fixFare != otherType.fixFare) {
            return false
        }
        if (fareEstimate != otherType.fareEstimate) {
            return false
        }
        if (originalFareEstimate != otherType.originalFareEstimate) {
            return false
        }
        if (pickupDurationEstimate != otherType.pickupDurationEstimate) {
            return false
        }


        return true
    }

    /**
     * Folds the six fields with multiplier 31, using 0 for null and 1 or 0 for fixFare, so equal
     * objects hash alike. Because fixFare and fareEstimate are var, changing them changes the hash
     * and can strand the object in a hash-based collection.
     */
    override fun hashCode(): Int {

        var result = 31 * (
                31 * (31 * (31 * (31 * serviceId.hashCode() + serviceName.hashCode()) + (if (fixFare) 1 else 0)) + (fareEstimate?.hashCode()
                    ?: 0)) + (originalFareEstimate?.hashCode() ?: 0)
                ) + (pickupDurationEstimate?.hashCode() ?: 0)

        return result
    }

    /**
     * The text is labelled Service and uses the JSON names id and name.
     */
    override fun toString(): String {
        return "Service(id=$serviceId, name=$serviceName, fixFare=$fixFare, fareEstimate=$fareEstimate, originalFareEstimate=$originalFareEstimate, pickupDurationEstimate=$pickupDurationEstimate)"
    }

    /**
     * The Parcelable contract requires the CREATOR to read the fields back in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(serviceId)
        out.writeString(serviceName)

        val intValue = if (fixFare) 1 else 0
        out.writeInt(intValue)
        out.writeParcelable(fareEstimate, flags)
        out.writeParcelable(originalFareEstimate, flags)

        // A single int 0 marks an absent pickup time; a present one goes through
        // Helpers.writeNullableInt with the marker 1.
        if (pickupDurationEstimate == null) {
            val intValue2 = 0
            out.writeInt(intValue2)
        } else {
            Helpers.writeNullableInt(out, 1, pickupDurationEstimate.toInt())
        }
    }

    /**
     * Returns serviceId, which Gson fills from the JSON "id" key.
     */
    fun getId(): String {
        return serviceId
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceOption> = OrderParcelCreators.SERVICE
    }
}
