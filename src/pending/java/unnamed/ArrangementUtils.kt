/*
 * Computes where each child starts along one axis, from the container size and the child sizes,
 * and writes the offsets into outPositions, which must be at least as long as sizes. Each helper
 * moves a running offset forward by each size, and the spaced variants also add a gap. With
 * reverseInput the walk runs from the last index down, so the last item gets the smallest offset.
 * Gaps are kept as floats and only each written position is rounded, so rounding error does not
 * add up.
 */
package unnamed

import kotlin.math.roundToInt

object ArrangementUtils {
    val centerAligner = ArrangementType(1)

    val startAligner = ArrangementType(0)

    val centerArranger = ArrangementVertical(1)

    val endArranger = ArrangementVertical(0)

    val spaceBetweenArranger = ArrangementSpread(0)

    val spaceAroundArranger = ArrangementSpread(3)

    val spaceEvenlyArranger = ArrangementSpread(2)

    val spaceStartArranger = ArrangementSpread(1)
}


internal fun arrangeCentered(
    totalSize: Int,
    sizes: IntArray,
    outPositions: IntArray,
    reverseInput: Boolean
) {
    val consumedSize = sizes.sum()
    // Half the leftover space comes first: total 100 with sizes 20 and 30 leaves 50, giving
    // offsets 25 and 45. With reverseInput, index 1 gets 25 and index 0 gets 55.
    var current = (totalSize - consumedSize).toFloat() / 2
    if (!reverseInput) {
        for (index in sizes.indices) {
            val size = sizes[index]
            outPositions[index] = current.roundToInt()
            current += size.toFloat()
        }
    } else {
        for (index in sizes.size - 1 downTo 0) {
            val size = sizes[index]
            outPositions[index] = current.roundToInt()
            current += size.toFloat()
        }
    }
}
internal fun arrangeStart(
    sizes: IntArray,
    outPositions: IntArray,
    reverseInput: Boolean
) {
    // The container size plays no part here: sizes 20 and 30 give offsets 0 and 20.
    var current = 0
    if (!reverseInput) {
        for (index in sizes.indices) {
            val size = sizes[index]
            outPositions[index] = current
            current += size
        }
    } else {
        for (index in sizes.size - 1 downTo 0) {
            val size = sizes[index]
            outPositions[index] = current
            current += size
        }
    }
}

internal fun arrangeEnd(
    totalSize: Int,
    sizes: IntArray,
    outPositions: IntArray,
    reverseInput: Boolean
) {
    val consumedSize = sizes.sum()
    // All leftover space sits before the first item: total 100 with sizes 20 and 30 gives 50 and
    // 70. When the sizes exceed the total, the first offset goes negative.
    var current = totalSize - consumedSize
    if (!reverseInput) {
        for (index in sizes.indices) {
            val size = sizes[index]
            outPositions[index] = current
            current += size
        }
    } else {
        for (index in sizes.size - 1 downTo 0) {
            val size = sizes[index]
            outPositions[index] = current
            current += size
        }
    }
}

internal fun arrangeSpaceAround(
    totalSize: Int,
    sizes: IntArray,
    outPositions: IntArray,
    reverseInput: Boolean
) {
    val consumedSize = sizes.sum()
    // Each item gets an equal share of the leftover, half before it and half after. Total 100 with
    // sizes 20 and 30 gives a share of 25, so offsets 12.5 and 57.5 round to 13 and 58. With no
    // items nothing is divided and nothing is written.
    val arrangeItemSize = if (sizes.size != 0) {
        (totalSize - consumedSize).toFloat() / sizes.size
    } else {
        0f
    }
    var current = arrangeItemSize / 2
    if (!reverseInput) {
        for (index in sizes.indices) {
            val size = sizes[index]
            outPositions[index] = current.roundToInt()
            current += size.toFloat() + arrangeItemSize
        }
    } else {
        for (index in sizes.size - 1 downTo 0) {
            val size = sizes[index]
            outPositions[index] = current.roundToInt()
            current += size.toFloat() + arrangeItemSize
        }
    }
}

internal fun arrangeSpaceBetween(
    totalSize: Int,
    sizes: IntArray,
    outPositions: IntArray,
    reverseInput: Boolean
) {
    if (sizes.isEmpty()) return

    val consumedSize = sizes.sum()
    // Gaps fall only between items, so n items share n minus 1 gaps: total 100 with sizes 20 and
    // 30 gives one gap of 50 and offsets 0 and 70. A single item divides by 1, so its gap is all
    // of the free space.
    val arrangeItemSize = (totalSize - consumedSize).toFloat() / maxOf(sizes.size - 1, 1)
    // In case the reverse layout has one element, we start from the end.
    var current = if (reverseInput && sizes.size == 1) arrangeItemSize else 0f
    if (!reverseInput) {
        for (index in sizes.indices) {
            val size = sizes[index]
            outPositions[index] = current.roundToInt()
            current += size.toFloat() + arrangeItemSize
        }
    } else {
        for (index in sizes.size - 1 downTo 0) {
            val size = sizes[index]
            outPositions[index] = current.roundToInt()
            current += size.toFloat() + arrangeItemSize
        }
    }
}
internal fun arrangeSpaceEvenly(
    totalSize: Int,
    sizes: IntArray,
    outPositions: IntArray,
    reverseInput: Boolean
) {
    val consumedSize = sizes.sum()
    // n items get n plus 1 equal gaps, counting both ends: total 100 with sizes 20 and 30 gives
    // gaps of about 16.67 and offsets 17 and 53.
    val arrangeItemSize = (totalSize - consumedSize).toFloat() / (sizes.size + 1)
    var current = arrangeItemSize
    if (!reverseInput) {
        for (index in sizes.indices) {
            val size = sizes[index]
            outPositions[index] = current.roundToInt()
            current += size.toFloat() + arrangeItemSize
        }
    } else {
        for (index in sizes.size - 1 downTo 0) {
            val size = sizes[index]
            outPositions[index] = current.roundToInt()
            current += size.toFloat() + arrangeItemSize
        }
    }
}
