/*
 * Lets a snapshot state holder be written to a Parcel: the held value goes first, then an integer
 * code for its mutation policy.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class ParcelableMutableState(value: Any?, policy: SnapshotMutationPolicy<Any?>) :
    StateHolder<Any?>(value, policy), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeValue(value)

        val policy = this.policy

        // Codes are 0 for never-equal, 1 for structural and 2 for referential; any other policy
        // throws IllegalStateException.
        when (policy) {
            NeverEqualPolicy -> 0
            StructuralEqualityPolicy -> 1
            ReferentialEqualityPolicy -> 2
            else -> error("Only known types of MutableState's SnapshotMutationPolicy are supported")
        }.let { policyCode -> dest.writeInt(policyCode) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableMutableState> = ParcelCreator(1)
    }
}
