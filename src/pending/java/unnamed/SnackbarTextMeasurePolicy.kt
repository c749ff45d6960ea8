/*
 * Measure policy with three layouts picked by variant, with one shared instance of each in the
 * companion; all intrinsic sizes delegate to LayoutDefaults. Variant 0 stacks an optional title
 * and text, spacing them by their baselines. Variant 1 takes an anchor's size and baselines and
 * lays out a badge with it. Any other variant lays out a single text child across the full maximum
 * width with a minimum height.
 */
package unnamed

import kotlin.math.max

class SnackbarTextMeasurePolicy(val variant: Int) : LayoutMeasurePolicy {

    override fun IntrinsicScope.minIntrinsicWidth(
        measurables: List<*>,
        height: Int
    ): Int = LayoutDefaults.minIntrinsicWidth(this@SnackbarTextMeasurePolicy, this, measurables, height)

    override fun IntrinsicScope.maxIntrinsicWidth(
        measurables: List<*>,
        height: Int
    ): Int = LayoutDefaults.maxIntrinsicWidth(this@SnackbarTextMeasurePolicy, this, measurables, height)

    override fun IntrinsicScope.minIntrinsicHeight(
        measurables: List<*>,
        width: Int
    ): Int = LayoutDefaults.minIntrinsicHeight(this@SnackbarTextMeasurePolicy, this, measurables, width)

    override fun IntrinsicScope.maxIntrinsicHeight(
        measurables: List<*>,
        width: Int
    ): Int = LayoutDefaults.maxIntrinsicHeight(this@SnackbarTextMeasurePolicy, this, measurables, width)

    override fun LayoutScope.measure(
        measurables: List<LayoutMeasurable>,
        constraints: LayoutConstraints
    ): LayoutResult = when (variant) {
        0 -> {
            // Children are picked by comparing a.e of each with "title" and "text". A missing one
            // gives a null placeable and counts as zero width, height and baselines. Both are
            // measured with minHeight 0 so the incoming minimum cannot stretch them.
            val titleMeasurable = measurables.firstOrNull { androidx.compose.ui.layout.a.e(it) == "title" }
            val titlePlaceable = titleMeasurable?.measure(constraints.copy(minHeight = 0))
            val textMeasurable = measurables.firstOrNull { androidx.compose.ui.layout.a.e(it) == "text" }
            val textPlaceable = textMeasurable?.measure(constraints.copy(minHeight = 0))
            val contentWidth: Int = max(titlePlaceable?.width ?: 0, textPlaceable?.width ?: 0)
            // Int.MIN_VALUE marks a missing baseline
            val baselineTitle = titlePlaceable?.get(Baselines.FIRST)?.takeIf { it != Int.MIN_VALUE } ?: 0
            val lastBaselineTitle = titlePlaceable?.get(Baselines.LAST)?.takeIf { it != Int.MIN_VALUE } ?: 0
            // Puts the title's first baseline textPaddingStart below the top: padding 30 and
            // baseline 20 give offset 10.
            val offsetYTitle = SnackbarDimens.textPaddingStart.toIntPx() - baselineTitle
            val baselineText = textPlaceable?.get(Baselines.FIRST)?.takeIf { it != Int.MIN_VALUE } ?: 0
            val offsetBottomText = when {
                titlePlaceable == null -> SnackbarDimens.badgeOffsetNoText.toIntPx()
                else -> SnackbarDimens.badgeOffsetWithText.toIntPx()
            }
            val titleHeight = when {
                titlePlaceable == null -> 0
                else -> titlePlaceable.height + offsetYTitle
            }
            // With a title, the text's first baseline sits offsetBottomText past the title's last
            // baseline. For example, offsetYTitle 10, last baseline 40, text baseline 15 and
            // offset 20 give 10 + 40 - 15 + 20 = 55, and 55 + 15 = 70 is 20 past 10 + 40. Without
            // a title, the baseline is offsetBottomText from the top.
            val offsetYText = when {
                titlePlaceable == null -> offsetBottomText - baselineText
                else -> (if (lastBaselineTitle == 0) {
                    titleHeight - baselineText
                } else {
                    offsetYTitle + lastBaselineTitle - baselineText
                }) + offsetBottomText
            }
            // textHeight is what the text adds below titleHeight, so contentHeight ends at the
            // text's bottom. Title height 50 gives titleHeight 60; text height 30 gives 30 + 20 -
            // 15 = 35, less the 50 - 40 = 10 below the title's baseline, so 25. The total is 85 =
            // 55 + 30.
            val textHeight = when {
                textPlaceable == null -> 0
                lastBaselineTitle == 0 -> (textPlaceable.height + offsetBottomText - baselineText)
                else -> {
                    val offsetYTextFromTitle = textPlaceable.height + offsetBottomText - baselineText
                    val baseLineFromTitle = (titlePlaceable?.height ?: 0) - lastBaselineTitle
                    offsetYTextFromTitle - baseLineFromTitle
                }
            }
            val contentHeight = titleHeight + textHeight
            LayoutDefaults.layout(
                this,
                contentWidth,
                contentHeight,
                TitleTextPlacement(titlePlaceable, offsetYTitle, textPlaceable, offsetYText)
            )
        }
        1 -> {
            // first throws NoSuchElementException when no "badge" or "anchor" child exists. The
            // reported baselines are the anchor's, so a parent aligns with it.
            val badgePlaceable = measurables.first { androidx.compose.ui.layout.a.e(it) == "badge" }
                .measure(constraints.copy(minHeight = 0))
            val anchorMeasurable = measurables.first { androidx.compose.ui.layout.a.e(it) == "anchor" }
            val anchorPlaceable = anchorMeasurable.measure(constraints)
            val anchorFirst = anchorPlaceable[Baselines.FIRST]
            val anchorLast = anchorPlaceable[Baselines.LAST]
            layout(
                anchorPlaceable.width,
                anchorPlaceable.height,
                Maps.fromPairs(Baselines.FIRST to anchorFirst, Baselines.LAST to anchorLast),
                PlaceableBlock(badgePlaceable, 15, this, anchorPlaceable)
            )
        }
        else -> {
            val children: List<LayoutMeasurable> = measurables
            require(children.size == 1) { "text for Snackbar expected to have exactly only one child" }
            val textPlaceable: LayoutPlaceable = children.first().measure(constraints)

            val firstBaseline = textPlaceable[Baselines.FIRST]
            val lastBaseline = textPlaceable[Baselines.LAST]
            require(firstBaseline != Int.MIN_VALUE) { "No baselines for text" }
            require(lastBaseline != Int.MIN_VALUE) { "No baselines for text" }
            // When the first and last baselines coincide the minimum is iconSize, otherwise
            // buttonHeight; the text's own height wins if it is taller.
            val contentHeight = maxOf(
                toDp(if (firstBaseline == lastBaseline) ComposeLayouts.iconSize else ComposeLayouts.buttonHeight),
                textPlaceable.height
            )
            val maxWidth = constraints.maxWidth
            LayoutDefaults.layout(this, maxWidth, contentHeight, TextPlacementLambda(contentHeight, textPlaceable))
        }
    }

    companion object {
        val TITLE_TEXT = SnackbarTextMeasurePolicy(0)
        val BADGE_ANCHOR = SnackbarTextMeasurePolicy(1)
        val SNACKBAR_TEXT = SnackbarTextMeasurePolicy(2)
    }
}
