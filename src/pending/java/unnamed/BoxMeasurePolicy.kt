/*
 * Measures the children of a box-style layout and chooses the box's size. With no children, the
 * box takes the minimum constraints. With one child, that child alone decides the size. With
 * several, ordinary children are measured first to fix the box size, then children flagged
 * matchParentSize are measured to exactly that size. Placement is handed to singlePlacement or
 * multiPlacement, which receive the measured sizes and this policy.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import kotlin.jvm.internal.Ref
import kotlin.math.max

data class BoxMeasurePolicy(
    val alignment: Alignment,
    val propagateMinConstraints: Boolean
) : MeasurePolicy {

    override fun measure(
        measureScope: MeasureScope,
        list: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // An empty box still honors the incoming minimum size and places nothing.
        if (list.isEmpty()) {
            return measureScope.layout(
                constraints.minWidth,
                constraints.minHeight,
                placementBlock = PlacementBlocks.Empty
            )
        }
        // Unless propagateMinConstraints is set, children may be smaller than the box's minimum;
        // for example, a min of 50x50 becomes 0x0 for them.
        val childConstraints =
            if (propagateMinConstraints) constraints
            else constraints.copy(minWidth = 0, minHeight = 0)
        return if (list.size == 1) {
            val measurable = list[0]
            val boxChildData: BoxChildData? = (measurable.parentData as? BoxChildData)
            val placeable: Placeable
            val placeHolder: Int
            val placeHolder2: Int
            // A lone matchParentSize child has no siblings to size the box from, so it is fixed to
            // the minimum size.
            if (boxChildData != null && (boxChildData.matchParentSize)) {
                placeHolder = constraints.minWidth
                placeHolder2 = constraints.minHeight
                placeable = measurable.measure(
                    Constraints.fixed(
                        constraints.minWidth,
                        constraints.minHeight
                    )
                )
            } else {
                placeable = measurable.measure(childConstraints)
                // The box grows to fit the child but never drops below the minimum: a minWidth of
                // 50 and a child 30 wide give a width of 50.
                placeHolder = max(constraints.minWidth, placeable.width)
                placeHolder2 = max(constraints.minHeight, placeable.height)
            }
            measureScope.layout(
                placeHolder,
                placeHolder2,
                placementBlock = singlePlacement(
                    firstPlaceable = placeable,
                    measurable = measurable,
                    measureScope = measureScope,
                    measuredWidth = placeHolder,
                    measuredHeight = placeHolder2,
                    boxMeasurePolicy = this
                )
            )
        } else {
            // Slots for matchParentSize children stay null until the second pass fills them.
            val placeables = arrayOfNulls<Placeable>(list.size)
            var hasMatchParentSizeChild = false
            val boxWidth = Ref.IntRef()
            boxWidth.element = constraints.minWidth
            val boxHeight = Ref.IntRef()
            boxHeight.element = constraints.minHeight
            // First pass: with a min of 0x0, children of 100x40 and 60x80 give a box of 100x80;
            // the Ref holders let the lambda update the running maximum.
            list.forEachIndexed { i, measurable ->
                val boxChildData: BoxChildData? = (measurable.parentData as? BoxChildData)
                if (boxChildData != null && boxChildData.matchParentSize) {
                    hasMatchParentSizeChild = true
                } else {
                    val placeable = measurable.measure(childConstraints)
                    placeables[i] = placeable
                    boxWidth.element = max(boxWidth.element, placeable.width)
                    boxHeight.element = max(boxHeight.element, placeable.height)
                }
            }
            if (hasMatchParentSizeChild) {
                // Unbounded sizes fall back to a zero minimum.
                val matchParentSizeConstraints =
                    Constraints(
                        if (boxWidth.element != Int.MAX_VALUE) boxWidth.element else 0,
                        boxWidth.element,
                        if (boxHeight.element != Int.MAX_VALUE) boxHeight.element else 0,
                        boxHeight.element
                    )
                // Second pass: in that example each matchParentSize child is measured to exactly
                // 100x80, so it never affects the box size.
                list.forEachIndexed { i, measurable ->
                    val boxChildData: BoxChildData? =
                        (measurable.parentData as? BoxChildData)
                    if (boxChildData != null && boxChildData.matchParentSize) {
                        placeables[i] = measurable.measure(matchParentSizeConstraints)
                    }
                }
            }
            measureScope.layout(
                boxWidth.element,
                boxHeight.element,
                placementBlock = multiPlacement(
                    placeables = placeables,
                    measurableArray = list,
                    measureScope = measureScope,
                    boxWidth = boxWidth,
                    boxHeight = boxHeight,
                    boxMeasurePolicy = this,
                    layoutDirection = 0
                )
            )
        }
    }
}
