/*
 * Mutable layout data: weight 0, fill true and no alignment by default.
 */
package unnamed

internal data class RowColumnParentData(
    @JvmField var weight: Float = 0f,
    @JvmField var fill: Boolean = true,
    @JvmField var crossAxisAlignment: OffsetUtils? = null,
)
