package unnamed

import androidx.compose.runtime.snapshots.StateRecord as ty4
class du4(
    var c: Float
) : ty4() {

    /**
     * Copies c from another du4; any other ty4 throws ClassCastException.
     */
    override fun assign(value: ty4) {
        this.c = (value as du4).c
    }

    /**
     * Returns a new instance holding the same c.
     */
    override fun create(): ty4 = du4(c)
}
