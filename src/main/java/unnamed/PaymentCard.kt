/*
 * Parcelable card record whose JSON keys match the property names; brand and validity may be null,
 * id and suffix may not.
 */
package unnamed

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentCard(
    @SerializedName("id")
    val id: String,
    @SerializedName("brand")
    val brand: String?,
    @SerializedName("suffix")
    val suffix: String,
    @SerializedName("validity")
    val validity: String?
) : Parcelable
