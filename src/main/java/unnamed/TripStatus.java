/*
 * Enumerates trip states, each carrying the lowercase name it was declared with, and sorts them
 * into two groups: isFinished covers ABORTED, CANCELLED, EXPIRED and FINISHED, while isRunning
 * covers DRAFT, ACTIVE, PICKUP and RIDE. UNKNOWN is in neither group, and DRAFT counts as running
 * as well as being singled out by isDraft.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TripStatus {
    ABORTED("aborted"),
    ACTIVE("active"),
    CANCELLED("cancelled"),
    DRAFT("draft"),
    EXPIRED("expired"),
    FINISHED("finished"),
    PICKUP("pickup"),
    RIDE("ride"),
    UNKNOWN("unknown");

    @NotNull
    private final String statusName;

    /**
     * Built once from values(), so getEntries hands out one shared immutable list in declaration
     * order.
     */
    private static final EnumEntries<TripStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    public static final RideStatusParser Companion = new RideStatusParser();

    @NotNull
    public static EnumEntries<TripStatus> getEntries() {
        return $ENTRIES;
    }

    private TripStatus(String statusName) {
        this.statusName = statusName;
    }

    @NotNull
    public final String getStatusName() {
        return this.statusName;
    }

    public final boolean isDraft() {
        return this == DRAFT;
    }

    public final boolean isFinished() {
        // A new list is built on each call; contains compares with equals, which for enum
        // constants is identity.
        List statuses = CollectionsKt.listOf(
                new TripStatus[]{ABORTED, CANCELLED, EXPIRED, FINISHED});
        return statuses.contains(this);
    }

    public final boolean isRunning() {
        List statuses = CollectionsKt.listOf(
                new TripStatus[]{DRAFT, ACTIVE, PICKUP, RIDE});
        return statuses.contains(this);
    }
}
