/*
 * Base for snapshots that each hold an id, a record IdSet, a disposed flag and a slot in a shared
 * pinning table. A nonzero id pins the lowest id of its record at construction. close and
 * releaseId free that pin once, and dispose also clears the id from the global open set. Pinning
 * in the constructor, dispose and close happens under SnapshotGlobals.lock. reuse and recycle swap
 * the thread-local current snapshot.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class Snapshot {
    public int id;
    public IdSet record;
    public boolean disposed;
    /**
     * Index in the pinning table, or -1 when nothing is pinned; -1 also marks a pin already
     * released.
     */
    public int slot;

    public abstract void activate();

    public abstract void apply();

    public abstract void deactivate();

    public abstract Function1 getReadObserver();

    public abstract Function1 getWriteObserver();

    public abstract boolean isReadOnly();

    public abstract void recordRead(TrackedState state);

    public abstract Snapshot takeNestedSnapshot(Function1 function1);

    public Snapshot(int id, IdSet record) {
        this.record = record;
        this.id = id;
        int pinnedSlot;
        // Id 0 pins nothing and leaves slot at -1.
        if (id != 0) {
            // Pins the lowest id in the record, or this snapshot's own id when the record is empty.
            IdSet invalid = getRecord();
            ThreadLocalRef current = SnapshotGlobals.currentSnapshot;
            int[] extraIds = invalid.extraIds;
            // When extraIds is present its first entry is pinned. Otherwise the lowest set bit
            // decides: offset 64 with lowBits 8 gives 3 + 64 = 67, and lowBits 0 with highBits 1
            // gives 0 + 64 + 64 = 128.
            if (extraIds != null) {
                id = extraIds[0];
            } else {
                int offset = invalid.offset;
                long lowBits = invalid.lowBits;
                if (lowBits != 0L) {
                    id = Long.numberOfTrailingZeros(lowBits) + offset;
                } else {
                    long highBits = invalid.highBits;
                    if (highBits != 0L) {
                        offset += 64;
                        id = Long.numberOfTrailingZeros(highBits) + offset;
                    }
                }
            }
            synchronized (SnapshotGlobals.lock) {
                pinnedSlot = SnapshotGlobals.pinningTable.add(id);
            }
        } else {
            pinnedSlot = -1;
        }
        // The local id now holds the pinned value, while the id field keeps the constructor's
        // argument.
        this.slot = pinnedSlot;
    }

    public final void dispose() {
        synchronized (SnapshotGlobals.lock) {
            updateGlobal();
            releaseId();
        }
    }

    public void updateGlobal() {
        SnapshotGlobals.openIds = SnapshotGlobals.openIds.clear(getId());
    }

    public void close() {
        this.disposed = true;
        synchronized (SnapshotGlobals.lock) {
            // Setting slot to -1 after release makes a second close or releaseId skip the table.
            int i = this.slot;
            if (i >= 0) {
                SnapshotGlobals.releasePin(i);
                this.slot = -1;
            }
        }
    }

    public int getId() {
        return this.id;
    }

    public IdSet getRecord() {
        return this.record;
    }

    public int getWriteCount() {
        return 0;
    }

    public final Snapshot reuse() {
        // Installs this snapshot as the thread's current one and returns the one it replaced,
        // which recycle can put back.
        ThreadLocalRef current = SnapshotGlobals.currentSnapshot;
        Snapshot snapshot = (Snapshot) current.get();
        current.set(this);
        return snapshot;
    }

    public void releaseId() {
        int i = this.slot;
        if (i >= 0) {
            SnapshotGlobals.releasePin(i);
            this.slot = -1;
        }
    }

    public void setId(int i) {
        this.id = i;
    }

    public void setRecord(IdSet record) {
        this.record = record;
    }

    public void setWriteCount(int i) {
        // The base class tracks no writes: getWriteCount reports 0, and setting a count throws
        // unless a subclass overrides it.
        throw new IllegalStateException("Updating write count is not supported for this snapshot".toString());
    }

    public static void recycle(Snapshot snapshot) {
        SnapshotGlobals.currentSnapshot.set(snapshot);
    }
}
