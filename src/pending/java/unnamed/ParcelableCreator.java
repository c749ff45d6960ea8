/*
 * Parcelable creator shared by several fragment state classes, with creatorKind choosing the
 * class. Kinds 0, 1, 2 and 3 map to androidx.fragment.app.b, BackStackSnapshot,
 * LaunchedRequestInfo and FragmentManagerSnapshot, and any other kind maps to
 * androidx.fragment.app.v. createFromParcel and newArray branch on the same kind, so one instance
 * creates objects and arrays of one class.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableCreator implements Parcelable.Creator
{
    public final int creatorKind;
    
    public ParcelableCreator(final int creatorKind) {
        this.creatorKind = creatorKind;
    }
    
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        switch (this.creatorKind) {
            default: {
                return new androidx.fragment.app.v(parcel);
            }
            case 3: {
                final FragmentManagerSnapshot state = new FragmentManagerSnapshot();
                state.primaryNavId = null;
                state.backStackKeys = new ArrayList<>();
                state.backStackSnapshots = new ArrayList<>();
                // Reads must follow the exact order the matching writer used: active ids, added
                // ids, back stack array, index, primary navigation id, back stack keys, back stack
                // snapshots, then launched requests.
                state.activeIds = parcel.createStringArrayList();
                state.addedIds = parcel.createStringArrayList();
                state.backStack = parcel.createTypedArray(androidx.fragment.app.b.CREATOR);
                state.backStackIndex = parcel.readInt();
                state.primaryNavId = parcel.readString();
                state.backStackKeys = parcel.createStringArrayList();
                state.backStackSnapshots = parcel.createTypedArrayList(BackStackSnapshot.CREATOR);
                state.launchedRequests = parcel.createTypedArrayList(LaunchedRequestInfo.CREATOR);
                return state;
            }
            case 2: {
                final LaunchedRequestInfo info = new LaunchedRequestInfo();
                // The id string is read before the int request code; the writer must use the same
                // order.
                info.id = parcel.readString();
                info.requestCode = parcel.readInt();
                return info;
            }
            case 1: {
                return new BackStackSnapshot(parcel);
            }
            case 0: {
                return new androidx.fragment.app.b(parcel);
            }
        }
    }
    
    @Override
    public final Object[] newArray(final int n) {
        // Each array type matches the class that createFromParcel returns for the same kind.
        switch (this.creatorKind) {
            default: {
                return new androidx.fragment.app.v[n];
            }
            case 3: {
                return new FragmentManagerSnapshot[n];
            }
            case 2: {
                return new LaunchedRequestInfo[n];
            }
            case 1: {
                return new BackStackSnapshot[n];
            }
            case 0: {
                return new androidx.fragment.app.b[n];
            }
        }
    }
}
