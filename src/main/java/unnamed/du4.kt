package unnamed

import androidx.compose.runtime.snapshots.StateRecord
class du4(
    var c: Float
) : StateRecord() {

    /**
     * Copies c from another du4; any other StateRecord throws ClassCastException.
     */
    override fun assign(value: StateRecord) {
        this.c = (value as du4).c
    }

    /**
     * Returns a new instance holding the same c.
     */
    override fun create(): StateRecord = du4(c)
}
