/*
 * Wraps a ColorStops source as a ShapeOutline and builds brushPaint at construction only when the
 * four corner radii are not all equal. The x and y parts read through PackedCorner are compared
 * separately, so corners that match in x but not in y still get a paint. Equality and hashing use
 * source alone, which is enough because brushPaint is derived from it.
 */
package unnamed

public class GradientBrushPainter(public val source: ColorStops) : ShapeOutline() {
    
    // A path is only needed when the corners do not all share the same radii.
    public val brushPaint: PaintState? =
        if (PackedCorner.x(source.bottomLeftRadius) == PackedCorner.x(source.bottomRightRadius) &&
            PackedCorner.x(source.bottomRightRadius) == PackedCorner.x(source.topRightRadius) &&
            PackedCorner.x(source.topRightRadius) == PackedCorner.x(source.topLeftRadius) &&
            PackedCorner.y(source.bottomLeftRadius) == PackedCorner.y(source.bottomRightRadius) &&
            PackedCorner.y(source.bottomRightRadius) == PackedCorner.y(source.topRightRadius) &&
            PackedCorner.y(source.topRightRadius) == PackedCorner.y(source.topLeftRadius)) null else androidx.compose.ui.graphics.a.h().apply {
            // applyBrush receives the whole source, not only its radii.
            applyBrush(source)
        }
    
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GradientBrushPainter) return false
        if (source != other.source) return false
        return true
    }
    
    override fun hashCode(): Int = source.hashCode()
    
}
