/*
 * Carries three callbacks, for the captcha opening, succeeding and failing, through a Parcel. Each
 * lambda is written as a Serializable, and createFromParcel reads them back in the same order.
 */
package unnamed

import com.stripe.hcaptcha.HCaptchaException
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class HCaptchaStateListener(
    val onOpen: () -> Unit,
    val onSuccess: (String) -> Unit,
    val onFailure: (HCaptchaException) -> Unit
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The cast requires each lambda object to be Serializable, and the three writes must stay
        // in the order that createFromParcel reads them.
        writeSerializable(onOpen as Serializable)
        writeSerializable(onSuccess as Serializable)
        writeSerializable(onFailure as Serializable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HCaptchaStateListener> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = HCaptchaStateListener(
            parcel.readSerializable() as () -> Unit,
            parcel.readSerializable() as (String) -> Unit,
            parcel.readSerializable() as (HCaptchaException) -> Unit
        )

        override fun newArray(size: Int): Array<HCaptchaStateListener?> = arrayOfNulls(size)
    }
}
