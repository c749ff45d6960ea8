/*
 * Holds a float in a state record and parcels it as that single float. The constructor always
 * creates a record for initialValue. When CompanionObject reports an active snapshot, it also
 * creates a second record with the same value, sets that record's a field to 1 and links it as the
 * first record's b. The first record is then stored as record.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

public final class FloatDimension extends FloatStateHolder implements Parcelable {
    @NotNull
    public static final Parcelable.Creator<FloatDimension> CREATOR = new ParcelCreators(15);

    public FloatDimension(float initialValue) {
        FloatStateRecord state = new FloatStateRecord(initialValue);
        if (CompanionObject.hasActiveSnapshot()) {
            FloatStateRecord snapshotState = new FloatStateRecord(initialValue);
            snapshotState.a = 1;
            state.b = snapshotState;
        }

        record = state;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Only the current float is written, so CREATOR must read back exactly one float.
        dest.writeFloat(getFloat());
    }
}
