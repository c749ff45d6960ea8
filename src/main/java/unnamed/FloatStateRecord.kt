package unnamed

import androidx.compose.runtime.snapshots.StateRecord
class FloatStateRecord(
    var value: Float
) : StateRecord() {

    /**
     * Copies value from another FloatStateRecord; any other StateRecord throws ClassCastException.
     */
    override fun assign(value: StateRecord) {
        this.value = (value as FloatStateRecord).value
    }

    /**
     * Returns a new instance holding the same value.
     */
    override fun create(): StateRecord = FloatStateRecord(this.value)
}
