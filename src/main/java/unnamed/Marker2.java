/*
 * Enum of map marker kinds, each bound to the drawable resource ID that getDrawableRes returns.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import com.taxikey.bratislava.abc.R;

import org.jetbrains.annotations.NotNull;

public enum Marker2 {
    
    CANDIDATE(R.drawable.ic_marker_candidate),
    DRIVER(R.drawable.ic_marker_driver),
    PICKUP(R.drawable.ic_marker_pickup),
    DROPOFF(R.drawable.ic_marker_dropoff);
    
    /**
     * Built once at class load from values(), so it lists the constants in declaration order, and
     * getEntries returns this same object on every call.
     */
    @NotNull
    private static final EnumEntries<Marker2> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    
    private final int drawableRes;
    
    Marker2(int drawableRes) {
        this.drawableRes = drawableRes;
    }
    
    @NotNull
    public static EnumEntries<Marker2> getEntries() {
        return ENTRIES;
    }
    
    public final int getDrawableRes() {
        return drawableRes;
    }
    
}
