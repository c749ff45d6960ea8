/*
 * A singleton style with no color: unspecified duration, NaN alpha and no shader. resolve always
 * runs the fallback block, and plus merges through HashUtils.
 */
package unnamed

object UnspecifiedBrush : ForegroundStyle {
    override val duration: Long
        get() = ColorConstants.unspecified

    override fun resolve(block: () -> ForegroundStyle): ForegroundStyle = if (this == UnspecifiedBrush) block() else this

    override val alpha: Float
        get() = Float.NaN

    override fun plus(other: ForegroundStyle): ForegroundStyle = HashUtils.merge(this, other)

    override fun getShaderOrNull(): PaintBrush? = null
}
