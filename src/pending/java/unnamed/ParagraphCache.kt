package unnamed

/**
 * Caches what is needed to lay out one annotated string: paragraph intrinsics per layout
 * direction, and the last intrinsic height with the width it was measured at. update must supply a
 * density before paragraphIntrinsics or textLayoutResult run, since both dereference it with !!. A
 * density change clears every cache. A different direction or stale intrinsics rebuild only the
 * intrinsics.
 */
class ParagraphCache(
    @JvmField var text: AnnotatedString,
    @JvmField var style: TextStyle,
    @JvmField var fontFamilyResolver: FontFamilyResolver,
    @JvmField var overflow: Int,
    @JvmField var softWrap: Boolean,
    @JvmField var maxLines: Int,
    @JvmField var minLines: Int,
    @JvmField var placeholders: List<Any?>?,
) {
    @JvmField
    var snapshot: LayoutSnapshot? = null

    /**
     * Density and font scale packed into one Long, so a change can be found with a single
     * comparison.
     */
    @JvmField
    var packedDensity: Long = DensityPacking.UNSPECIFIED

    @JvmField
    var density: Density? = null

    @JvmField
    var cachedIntrinsics: ParagraphIntrinsics? = null

    @JvmField
    var layoutDirection: LayoutDirection? = null

    @JvmField
    var layoutResult: TextLayoutResult? = null

    /**
     * -1 means no height is cached; together with cachedHeight this remembers only the most recent
     * width.
     */
    @JvmField
    var cachedWidth: Int = -1

    @JvmField
    var cachedHeight: Int = -1

    /**
     * Asking again for the same width returns the stored height. Any other width lays the text out
     * up to that width with unbounded height, converts the height to pixels, and replaces the
     * cached pair.
     */
    fun intrinsicHeight(width: Int, direction: LayoutDirection): Int {
        val lastWidth = this.cachedWidth
        val lastHeight = this.cachedHeight
        if (width==lastWidth && lastWidth!=-1) {
            return lastHeight
        }
        val pxOfText = PixelMath.toPx(this.layoutText(ChannelFactoryKt.constraints(0, width, 0, Int.MAX_VALUE), direction).height)
        this.cachedWidth = width
        this.cachedHeight = pxOfText
        return pxOfText
    }

    fun layoutText(constraints: Long, direction: LayoutDirection): MultiParagraph {
        val intrinsics = this.paragraphIntrinsics(direction)
        val maxWidth = intrinsics.maxIntrinsicWidth()
        // The final constraints also depend on softWrap, overflow and the text's widest
        // single-line width.
        val finalConstraints = ChannelFactoryKt.finalConstraints(
            constraints,
            softWrap, overflow, maxWidth
        )
        // Only wrapping or non-ellipsized text may use more than one line
        val min = if (softWrap ||
            !OverflowKind.same(overflow, 2)
        ) {
            // A maxLines below 1, such as 0, is raised to 1 so at least one line is laid out.
            if (maxLines<1) 1 else maxLines
        } else {
            1
        }
        // Overflow kind 2 is the same test that limited non-wrapping text to one line above, and
        // here it turns on the ellipsis.
        val ellipsis = OverflowKind.same(overflow, 2)
        return MultiParagraph(intrinsics, finalConstraints, min, ellipsis)
    }

    /**
     * The first call with no stored density just records the new one. After that, a null value or
     * a different packed value clears the intrinsics, the layout result and the height cache,
     * while an equal value changes nothing.
     */
    fun update(value: Density?) {
        val current: Density? = this.density
        var packed: Long
        if (value!=null) {
            packed = DensityPacking.pack(value.density(), value.fontScale())
        } else {
            packed = DensityPacking.UNSPECIFIED
        }
        if (current==null) {
            this.density = value
            this.packedDensity = packed
        } else {
            val changed =
                value==null || this.packedDensity != packed
            if (changed) {
                this.density = value
                this.packedDensity = packed
                this.cachedIntrinsics = null
                this.layoutResult = null
                this.cachedHeight = -1
                this.cachedWidth = -1
            }
        }
    }

    fun paragraphIntrinsics(direction: LayoutDirection): ParagraphIntrinsics {
        var intrinsics = this.cachedIntrinsics
        // Direction is compared by identity. Rebuilding uses the style resolved for that
        // direction, and null placeholders become an empty list.
        if (intrinsics == null || direction !== this.layoutDirection || intrinsics.isStale()) {
            this.layoutDirection = direction
            val resolvedStyle = ChannelFactoryKt.resolveDefaults(style, direction)
            val densityValue = density!!
            val list = placeholders ?: EmptyList.INSTANCE
            intrinsics = ParagraphIntrinsics(
                text, resolvedStyle,
                list, densityValue, fontFamilyResolver
            )
        }
        this.cachedIntrinsics = intrinsics
        return intrinsics
    }

    fun textLayoutResult(direction: LayoutDirection, constraints: Long, paragraph: MultiParagraph): TextLayoutResult {
        // Width is the narrower of the text's widest line and the paragraph width, so short text
        // does not report the full available width.
        val width = Math.min(paragraph.intrinsics.maxIntrinsicWidth(), paragraph.width)
        val list = placeholders ?: EmptyList.INSTANCE
        val densityValue = density!!
        val textLayoutInput = TextLayoutInput(
            text,
            style,
            list,
            maxLines,
            softWrap,
            overflow,
            densityValue,
            direction,
            fontFamilyResolver,
            constraints
        )
        // The reported size is that width and the paragraph height in pixels, clamped to the given
        // constraints.
        return TextLayoutResult(
            textLayoutInput,
            paragraph,
            ChannelFactoryKt.constrain(
                constraints,
                PackedSize2.pack(
                    PixelMath.toPx(
                        width
                    ), PixelMath.toPx(paragraph.height)
                )
            )
        )
    }
}
