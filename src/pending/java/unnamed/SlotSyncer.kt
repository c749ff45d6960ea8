/*
 * Keeps one ItemAnimation per placeable of a layout item, matched by index. syncSlots stops
 * animations beyond the new placeable count and resizes the array. It then creates or updates an
 * animation for each placeable whose parent data is a ReusableMarker, and stops and clears the
 * others. slots must be assigned before the first call.
 */
package unnamed

class SlotSyncer {
    lateinit var slots: Array<ItemAnimation?>

    fun syncSlots(item: LayoutItem, scope: AnimationScope) {
        val placeables = item.placeables

        for (index in placeables.size until slots.size) {
            slots[index]?.stop()
        }

        if (slots.size != placeables.size) {
            // copyOf pads with nulls when growing and truncates when shrinking; for example, 3
            // slots grown to 5 gives two null entries.
            slots = slots.copyOf(placeables.size)
        }

        for (index in placeables.indices) {
            val parentData = (placeables[index] as ElementRef).parentData()
            val marker = parentData as? ReusableMarker
            if (marker == null) {
                slots[index]?.stop()
                slots[index] = null
            } else {
                var animation = slots[index]
                if (animation == null) {
                    animation = ItemAnimation(scope)
                    slots[index] = animation
                }
                animation.appearanceSpec = marker.appearanceSpec
                animation.placementSpec = marker.placementSpec
            }
        }
    }
}
