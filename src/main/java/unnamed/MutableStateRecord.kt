/*
 * Holds one value as a Compose snapshot state record; assign and create copy that value between
 * records.
 */
package unnamed

import androidx.compose.runtime.snapshots.StateRecord
class MutableStateRecord<T>(
    var value: T
) : StateRecord() {
    override fun assign(value: StateRecord) {
        @Suppress("UNCHECKED_CAST")
        this.value = (value as MutableStateRecord<T>).value
    }

    override fun create(): StateRecord = MutableStateRecord(
        value = value
    )
}
