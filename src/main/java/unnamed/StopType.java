/*
 * Kind of stop with four values and predicates for pickup, dropoff and none; TARGET has no
 * predicate of its own.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public enum StopType {
    PICKUP,
    DROPOFF,
    TARGET,
    NONE;

    private static final kotlin.enums.EnumEntries<StopType> entries;

    static {
        // Built once from values(), so getEntries returns the same list on every call.
        entries = kotlin.enums.EnumEntriesKt.enumEntries(StopType.values());
    }

    @NotNull
    public static kotlin.enums.EnumEntries<StopType> getEntries() {
        return StopType.entries;
    }

    public final boolean isDropoff() {
        return this == StopType.DROPOFF;
    }

    public final boolean isNone() {
        return this == StopType.NONE;
    }

    public final boolean isPickup() {
        return this == StopType.PICKUP;
    }
}
