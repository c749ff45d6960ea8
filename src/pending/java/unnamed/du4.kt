package unnamed

class du4(
    var c: Float
) : ty4() {

    /**
     * Copies c from another du4; any other ty4 throws ClassCastException.
     */
    override fun a(value: ty4) {
        this.c = (value as du4).c
    }

    /**
     * Returns a new instance holding the same c.
     */
    override fun b(): ty4 = du4(c)
}
