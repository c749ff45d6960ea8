/*
 * Reads offsets, alignment lines and line positions from the lookahead layer of the given
 * coordinates. Each method throws if that lookahead is null.
 */
package unnamed

class CoordinateResolver(coordinates: AlignmentOwner) : AlignmentTracker(coordinates) {
    override fun resolveOffset(coordinates: LayoutCoordinator, offset: Long): Long {
        // The high 32 bits hold x and the low 32 bits hold y. For example, 0x0000000500000003
        // gives (5, 3), and offset is then added to that point.
        val position = coordinates.lookahead()!!.position
        // Unpack the x and y halves of the packed position
        return PointOffset.plus(Geometry.offsetOf((position shr 32).toInt(), (position and 0xffffffffL).toInt()), offset)
    }
    override fun getValues(coordinates: LayoutCoordinator): Map<*, *> = coordinates.lookahead()!!.measureResult().alignmentLines()
    override fun indexOfValue(coordinates: LayoutCoordinator, alignmentLine: AlignmentMarker): Int =
        coordinates.lookahead()!!.positionOf(alignmentLine)
}
