/*
 * A key and name pair made Parcelable by the parcelize plugin.
 */
package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Extra(
    val key: String,
    val name: String
) : Parcelable
