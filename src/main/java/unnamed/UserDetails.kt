/*
 * Holds a user's id, optional contact fields and payment method, mapped from JSON by field name
 * and passed through a Parcel. writeToParcel and createFromParcel must handle the fields in the
 * same order: four strings, then the payment method through its own writer and creator.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserDetails(
    @SerializedName(value = "id")
    val id: String,
    @SerializedName(value = "name")
    val name: String?,
    @SerializedName(value = "mobile")
    val mobile: String?,
    @SerializedName(value = "email")
    val email: String?,
    @SerializedName(value = "paymentMethod")
    val paymentMethod: PaymentMethod3
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(mobile)
        parcel.writeString(email)
        paymentMethod.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String =
        "User(id=$id, name=$name, mobile=$mobile, email=$email, paymentMethod=$paymentMethod)"

    companion object CREATOR : Parcelable.Creator<UserDetails> {
        override fun createFromParcel(parcel: Parcel): UserDetails {
            return UserDetails(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                PaymentMethod3.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UserDetails?> {
            return arrayOfNulls(size)
        }
    }

}
