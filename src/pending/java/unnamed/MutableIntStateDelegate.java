/*
 * Holds an int as a chain of snapshot records. Reads go through SnapshotOps.readable on the first
 * record, and writes find a writable record under the global lock before reporting the write.
 * Boxed getValue and setValue, plus component1 and component2, delegate to the int accessors.
 * Structural equality is the mutation policy.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class MutableIntStateDelegate extends StateObjectBase implements IntStateHolder, PolicyState {
    public IntStateRecord state;

    @Override
    public final SnapshotRecord getFirstStateRecord() {
        return this.state;
    }

    // Records with differing values cannot be merged.
    @Override
    public final SnapshotRecord mergeRecords(SnapshotRecord stateRecord, SnapshotRecord stateRecord1, SnapshotRecord stateRecord2) {
        // When the values match, the second argument is returned and the first argument is
        // ignored.
        IntStateRecord first = (IntStateRecord) stateRecord1;
        IntStateRecord second = (IntStateRecord) stateRecord2;
        if (first.value != second.value) {
            return null;
        }
        return stateRecord1;
    }

    @Override
    public final Object component1() {
        return this.getCurrentValue();
    }

    @Override
    public final Function1 component2() {
        return new StateCallback(this, 22);
    }

    @Override
    public final MutationPolicy getPolicy() {
        return StructuralEquality.INSTANCE;
    }

    @Override
    public final void setFirstStateRecord(SnapshotRecord stateRecord) {
        this.state = (IntStateRecord) stateRecord;
    }

    @Override
    public final Object getValue() {
        return this.getCurrentValue();
    }

    public final int getCurrentValue() {
        return ((IntStateRecord) SnapshotOps.readable(this.state, this)).value;
    }

    public final void setIntValue(int value) {
        IntStateRecord record;
        SnapshotHandle snapshot;
        // Comparing with the current record first means writing an equal value neither takes the
        // lock nor notifies anyone.
        IntStateRecord snapshotState = (IntStateRecord) SnapshotOps.current(this.state);
        if (snapshotState.value != value) {
            record = this.state;
            // The snapshot and its writable record are taken together under SnapshotOps.lock, and
            // notification runs only after the lock is released.
            synchronized (SnapshotOps.lock) {
                snapshot = SnapshotOps.currentSnapshot();
                ((IntStateRecord) SnapshotOps.writableRecord(record, this, snapshot, snapshotState)).value = value;
                Unit unit = Unit.a;
            }
            SnapshotOps.notifyWrite(snapshot, this);
        }
    }

    @Override
    public final void setValue(Object object) {
        // Non-Number arguments throw ClassCastException, and fractions are truncated by intValue,
        // so 2.9 is stored as 2.
        int intValue = ((Number) object).intValue();
        this.setIntValue(intValue);
    }

    @Override
    public final String toString() {
        // Reads the current record directly instead of going through readable.
        IntStateRecord lastStateRecord = (IntStateRecord) SnapshotOps.current(this.state);
        int value = lastStateRecord.value;
        return "MutableIntState(value=" + value + ")@" + hashCode();
    }
}
