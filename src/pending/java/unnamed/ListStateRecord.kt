/*
 * Snapshot record carrying an hr3 list with size and modCount; assign copies all three under
 * StateListSync.lock.
 */
package unnamed

import androidx.compose.runtime.snapshots.StateRecord

class ListStateRecord<T>(
    @JvmField
    var list: hr3<T>
) : StateRecord() {
    @JvmField
    internal var size: Int = 0

    @JvmField
    internal var modCount: Int = 0

    override fun assign(value: StateRecord) {
        synchronized(StateListSync.lock) {
            val current = value as ListStateRecord<T>
            list = current.list
            size = current.size
            modCount = current.modCount
        }
    }

    /**
     * The new record shares the list but restarts size and modCount at 0.
     */
    override fun create(): StateRecord = ListStateRecord(list)
}
