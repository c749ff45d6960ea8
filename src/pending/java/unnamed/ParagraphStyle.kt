package unnamed

/**
 * Styling configuration for a paragraph.
 *
 * @param textAlign the text alignment. See [TextAlign].
 * @param textDirection the text direction. See [TextDirection].
 * @param lineHeight the line height. See [TextUnit].
 * @param textIndent the text indent. See [TextIndent].
 * @param platformStyle the platform style. See [PlatformParagraphStyle].
 * @param lineHeightStyle the line height style. See [LineHeightStyle].
 * @param lineBreak the line break. See [LineBreak].
 * @param hyphens the hyphens setting. See [Hyphens].
 * @param textMotion the text motion. See [TextMotion].
 */
class ParagraphStyle(
    val textAlign: TextAlign,
    val textDirection: TextDirection,
    val lineHeight: TextUnit,
    val textIndent: TextIndent?,
    val platformStyle: PlatformParagraphStyle?,
    val lineHeightStyle: LineHeightStyle?,
    val lineBreak: LineBreak,
    val hyphens: Hyphens,
    val textMotion: TextMotion?
) {

    init {
            // Unspecified is allowed whatever its value. Any other line height must be zero or
            // more, otherwise check throws IllegalStateException.
            check(lineHeight == TextUnit.Unspecified || lineHeight.value >= 0) {
                "lineHeight can't be negative (${lineHeight.value})"
            }

    }


    fun merge(other: ParagraphStyle?): ParagraphStyle {
        // A null style leaves this one unchanged.
        if (other == null) return this

        // All nine properties of other are passed to mergeWith in constructor order.
        return mergeWith(
            other.textAlign,
            other.textDirection,
            other.lineHeight,
            other.textIndent,
            other.platformStyle,
            other.lineHeightStyle,
            other.lineBreak,
            other.hyphens,
            other.textMotion
        )
    }

    /**
     * Two styles are equal only when all nine properties are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParagraphStyle) return false

        if (textAlign != other.textAlign) return false
        if (textDirection != other.textDirection) return false
        if (lineHeight != other.lineHeight) return false
        if (textIndent != other.textIndent) return false
        if (platformStyle != other.platformStyle) return false
        if (lineHeightStyle != other.lineHeightStyle) return false
        if (lineBreak != other.lineBreak) return false
        if (hyphens != other.hyphens) return false
        if (textMotion != other.textMotion) return false

        return true
    }

    /**
     * Combines the same nine properties that equals compares, with 31 as the multiplier and 0 for
     * each null. Equal styles therefore hash the same.
     */
    override fun hashCode(): Int {
        var result = textAlign.hashCode()
        result = 31 * result + textDirection.hashCode()
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + (textIndent?.hashCode() ?: 0)
        result = 31 * result + (platformStyle?.hashCode() ?: 0)
        result = 31 * result + (lineHeightStyle?.hashCode() ?: 0)
        result = 31 * result + lineBreak.hashCode()
        result = 31 * result + hyphens.hashCode()
        result = 31 * result + (textMotion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ParagraphStyle(" +
            "textAlign=$textAlign, " +
            "textDirection=$textDirection, " +
            "lineHeight=$lineHeight, " +
            "textIndent=$textIndent, " +
            "platformStyle=$platformStyle, " +
            "lineHeightStyle=$lineHeightStyle, " +
            "lineBreak=$lineBreak, " +
            "hyphens=$hyphens, " +
            "textMotion=$textMotion" +
            ")"
    }
}
