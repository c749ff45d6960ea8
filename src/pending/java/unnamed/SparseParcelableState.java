/*
 * Saves a sparse array of Parcelables keyed by int, on top of the base saved state. After the base
 * data, the parcel holds the entry count, then all keys as an int array, then all values as a
 * Parcelable array in the same order. The reading constructor expects exactly this sequence.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class SparseParcelableState extends SavedStateBase {
    public static final Parcelable.Creator<SparseParcelableState> CREATOR = new SavedStateCreator(2);
    public SparseArray items;

    public SparseParcelableState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Sizing keys from the stored count matches the array that writeToParcel wrote. Entries
        // are appended in ascending key order, because keyAt on a SparseArray yields its keys
        // ascending.
        int size = parcel.readInt();
        int[] keys = new int[size];
        parcel.readIntArray(keys);
        Parcelable[] items = parcel.readParcelableArray(classLoader);
        this.items = new SparseArray(size);
        for (int i = 0; i < size; i++) {
            this.items.append(keys[i], items[i]);
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        SparseArray array = this.items;
        int size;
        // A null items, as the superState constructor leaves it, is written as count 0 with empty
        // key and value arrays.
        if (array != null) {
            size = array.size();
        } else {
            size = 0;
        }
        parcel.writeInt(size);
        int[] keys = new int[size];
        Parcelable[] states = new Parcelable[size];
        for (int i = 0; i < size; i++) {
            keys[i] = this.items.keyAt(i);
            states[i] = (Parcelable) this.items.valueAt(i);
        }
        parcel.writeIntArray(keys);
        parcel.writeParcelableArray(states, flags);
    }

    public SparseParcelableState(Parcelable superState) {
        super(superState);
    }
}
