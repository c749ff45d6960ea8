/*
 * Measures every child with the same constraints, sizes the layout to the largest child width and
 * height, and publishes that size to measureState before handing placement to PlaceablesPlacer.
 * Intrinsic queries report the largest child value.
 */
package unnamed

class IntrinsicMeasurePolicy(
    val measureState: PositionSource
) : MeasurePolicy {

    override fun MeasureScope.measure(list: List<Measurable>, l: Constraints): MeasureResult {
        // Target children are measured first, the remaining ones afterwards.
        val placeables = Array(list.size) {
            // Children whose parent data marks them as target are measured first; the second loop
            // fills only slots still null, so each child is measured once.
            val x = list[it].parentData
            if (x is ContentChildData && x.isTarget) list[it].measure(l) else null
        }
        for (i in list.indices) {
            val measurable = list[i]
            if (placeables[i] == null) {
                placeables[i] = measurable.measure(l)
            }
        }
        // Width and height are taken separately, e.g. children 100×20 and 40×60 give 100×60; no
        // children give 0×0.
        val width = placeables.maxOfOrNull { it?.width ?: 0 } ?: 0
        val height = placeables.maxOfOrNull { it?.height ?: 0 } ?: 0
        val center = PackedSize2.packIntSize(width, height)
        measureState.measuredSize.value = IntSize(center)

        return ComposeUtils.subcomposeContent(
            this,
            width,
            height,
            PlaceablesPlacer(placeables, this@IntrinsicMeasurePolicy, width, height)
        )
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        list: List<IntrinsicMeasurable>,
        i: Int
    ): Int {
        return list.maxOfOrNull { it.maxIntrinsicWidth(i) } ?: 0
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        list: List<IntrinsicMeasurable>,
        i: Int
    ): Int {
        return list.maxOfOrNull { it.minIntrinsicWidth(i) } ?: 0
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        list: List<IntrinsicMeasurable>,
        i: Int
    ): Int {
        return list.maxOfOrNull { it.maxIntrinsicHeight(i) } ?: 0
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        list: List<IntrinsicMeasurable>,
        i: Int
    ): Int {
        return list.maxOfOrNull { it.minIntrinsicHeight(i) } ?: 0
    }
}
