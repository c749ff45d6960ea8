/*
 * Adapts an Android view group to Compose measurement, with the behaviour chosen by mode. In mode
 * 0 the constraints become Android measure specs for the view, the view's measured size becomes
 * the layout size, and intrinsic sizes come from measuring the view with one axis unspecified. In
 * other modes it only hands the parent layout direction to the view and reports a 0 by 0 size, and
 * ComposeUtils computes the intrinsics.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

internal class MeasuredViewWrapper(
    val view: ViewGroup,
    // The layout node in mode 0, the parent layout direction otherwise
    val payload: Any?,
    // 0 measures the wrapped Android view, any other value only forwards the layout direction
    val mode: Int,
) : MeasurePolicy {

    override fun measure(
        measureScope: MeasureScope,
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        return when (mode) {
            0 -> {
                val view = view as AndroidViewGroup
                if (view.childCount == 0) {
                    // With no child, the layout takes the minimum constraint size and places
                    // EmptyContent.content.
                    ComposeUtils.subcomposeContent(measureScope, constraints.minWidth, constraints.minHeight, EmptyContent.content)
                } else {
                    // A zero minimum is not written, which leaves the child's own minimum size
                    // unchanged.
                    if (constraints.minWidth != 0) {
                        view.getChildAt(0).minimumWidth = constraints.minWidth
                    }
                    if (constraints.minHeight != 0) {
                        view.getChildAt(0).minimumHeight = constraints.minHeight
                    }
                    // Each spec combines the constraint range with the view's layoutParams size;
                    // layoutParams must not be null, or the !! throws.
                    val widthMeasureSpec = AndroidViewGroup.childMeasureSpec(
                        view,
                        constraints.minWidth,
                        constraints.maxWidth,
                        view.layoutParams!!.width
                    )
                    val heightMeasureSpec = AndroidViewGroup.childMeasureSpec(
                        view,
                        constraints.minHeight,
                        constraints.maxHeight,
                        view.layoutParams!!.height
                    )
                    view.measure(widthMeasureSpec, heightMeasureSpec)
                    // The view's size after measure becomes the layout size, and payload must be
                    // the layout node in this mode.
                    ComposeUtils.subcomposeContent(measureScope, view.measuredWidth, view.measuredHeight, PlacementBlock(view, payload as androidx.compose.ui.node.a, 1))
                }
            }
            else -> {
                // In this mode payload must be a LayoutDirection, and the result is a 0 by 0
                // layout.
                val view = view as AndroidOwnerView
                view.setParentLayoutDirection(payload as LayoutDirection)
                ComposeUtils.subcomposeContent(measureScope, 0, 0, EmptyPlacement.block)
            }
        }
    }

    override fun maxIntrinsicWidth(
        scope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int {
        return when (mode) {
            // Min and max intrinsic width return the same value, because both come from one
            // measure with the width unspecified.
            0 -> measureWidth(height)
            else -> ComposeUtils.maxIntrinsicWidthMulti(this, scope, measurables, height)
        }
    }

    override fun minIntrinsicHeight(
        scope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        width: Int,
    ): Int {
        return when (mode) {
            0 -> measureHeight(width)
            else -> ComposeUtils.minIntrinsicHeightMulti(this, scope, measurables, width)
        }
    }

    override fun maxIntrinsicHeight(
        scope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int {
        return when (mode) {
            0 -> measureHeight(width)
            else -> ComposeUtils.maxIntrinsicHeightMulti(this, scope, measurables, width)
        }
    }

    override fun minIntrinsicWidth(
        scope: IntrinsicMeasureScope,
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int {
        return when (mode) {
            0 -> measureWidth(height)
            else -> ComposeUtils.minIntrinsicWidthMulti(this, scope, measurables, height)
        }
    }

    /**
     * Measures with the width unspecified and the height bounded by 0..height, then returns the
     * natural width; this also changes the view's measured size.
     */
    fun measureWidth(height: Int): Int {
        val view = view as AndroidViewGroup
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            AndroidViewGroup.childMeasureSpec(view, 0, height, view.layoutParams!!.height)
        )
        return view.measuredWidth
    }

    /**
     * Mirrors measureWidth: the width is bounded by 0..width, the height is unspecified, and the
     * measured height is returned.
     */
    fun measureHeight(width: Int): Int {
        val view = view as AndroidViewGroup
        view.measure(
            AndroidViewGroup.childMeasureSpec(view, 0, width, view.layoutParams!!.width),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return view.measuredHeight
    }
}
