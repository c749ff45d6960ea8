/*
 * Supplies inset edges from a Bounds kept in a state object created with a structural equality
 * policy. Every getter reads the current state, and setBounds replaces it.
 */
package unnamed

class RectLayoutModifier(bounds: Bounds, @JvmField val label: String) : InsetsSource {
    @JvmField
    val boundsState: MutableState<Bounds> = OffsetUtils.createState(bounds, StructuralEqualityPolicy.instance)
    override fun getLeft(density: Density, layoutDirection: LayoutDirection): Int = getBounds().left
    override fun getTop(density: Density): Int = getBounds().top
    override fun getRight(density: Density, layoutDirection: LayoutDirection): Int = getBounds().right
    override fun getBottom(density: Density): Int = getBounds().bottom

    override fun hashCode(): Int = label.hashCode()
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // Equality compares only the current bounds, so the label plays no part and the result can
        // change after setBounds.
        return other is RectLayoutModifier && getBounds() == other.getBounds()
    }
    override fun toString() =
        "$label(left=${getBounds().left}, top=${getBounds().top}, right=${getBounds().right}, bottom=${getBounds().bottom})"
    fun getBounds(): Bounds = boundsState.value
    fun setBounds(newBounds: Bounds) {
        boundsState.value = newBounds
    }
}
