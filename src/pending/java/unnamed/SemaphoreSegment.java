/*
 * One segment of a semaphore's cell storage, holding SEGMENT_SIZE atomic cells and linked to a
 * previous segment through the base class. Clearing a slot writes the CANCELLED marker into that
 * cell and then notifies the base class through onSlotCleaned.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

public final class SemaphoreSegment extends SegmentBase {
    public final AtomicReferenceArray cells = new AtomicReferenceArray(SemaphoreConstants.SEGMENT_SIZE);

    public SemaphoreSegment(long id, SemaphoreSegment prev, int state) {
        super(id, prev, state);
    }

    @Override
    public final int getSize() {
        return SemaphoreConstants.SEGMENT_SIZE;
    }

    @Override
    public final void clearSlot(int index, CoroutineContext context) {
        Object cancelled = SemaphoreConstants.CANCELLED;
        // The context argument is not used; only the index selects the cell, so it must be below
        // SEGMENT_SIZE.
        this.cells.set(index, cancelled);
        onSlotCleaned();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SemaphoreSegment[id=");
        sb.append(this.id);
        sb.append(", hashCode=");
        sb.append(hashCode());
        sb.append(']');
        return sb.toString();
    }
}
