/*
 * Snapshot state record for one Int value.
 */
package unnamed

import androidx.compose.runtime.snapshots.StateRecord
public class IntStateRecord(value: Int) : StateRecord() {
    @JvmField
    public var value: Int = value

    public override fun assign(value: StateRecord) {
        // Throws ClassCastException if the other record is not an IntStateRecord.
        this.value = (value as IntStateRecord).value
    }

    /**
     * The new record starts with this record's current value.
     */
    public override fun create(): StateRecord = IntStateRecord(value)
}
