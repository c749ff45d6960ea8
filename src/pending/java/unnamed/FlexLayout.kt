/*
 * Keeps per-key animation state (SlotSyncer) for LayoutItems across layout passes. relayout runs
 * after each pass. It syncs state for items that have a ReusableMarker placeable and drops state
 * for the others. Moved items start off-screen before or after the viewport, and startAnimations
 * then slides them to their new place. Items that left the visible list but are still needed are
 * appended around newItems. The scratch lists and keys are shared and are emptied at the end of
 * every relayout. Offsets are packed longs: x in the high 32 bits, y in the low 32 bits.
 */
package unnamed

import java.util.LinkedHashMap
import java.util.LinkedHashSet

class FlexLayout {
    /**
     * Animation state per item key. Entries are added for newly seen reusable items. They are
     * removed when an item is non-reusable, gone from the data set, or idle at an unchanged index.
     */
    val states = LinkedHashMap<Any?, SlotSyncer>()
    /**
     * Scratch set. It is filled with every known key, then each visible key is removed, leaving
     * only the keys that disappeared from view.
     */
    val keys = LinkedHashSet<Any?>()
    val movedBefore = ArrayList<LayoutItem>()
    val movedAfter = ArrayList<LayoutItem>()
    val removedItems = ArrayList<LayoutItem>()
    val addedItems = ArrayList<LayoutItem>()
    /**
     * The key-to-index map from the previous pass. It tells where a newly seen key used to sit.
     */
    var keyIndex: KeyIndexMap? = null
    /**
     * Index of the first visible item in the previous pass, or -1 after a reset.
     */
    var anchorIndex = 0

    /**
     * Moves every slot of [newItem] whose position changed towards its new position,
     * launching a placement animation where the slot has a placement spec.
     */
    fun startAnimations(newItem: LayoutItem) {
        // The item's key must already have state in states. Every call in relayout passes such an
        // item.
        val slots = (MapLookup.valueOf(newItem.key, states) as SlotSyncer).slots
        for ((index, slot) in slots.withIndex()) {
            if (slot == null) {
                continue
            }
            val newPos = newItem.getOffset(index)
            val oldPos = slot.rawOffset
            // A slot still at NoOffset has never been placed, so it simply takes newPos. An
            // unchanged offset needs no animation.
            if (!PackedOffset.equalsPacked(oldPos, ItemAnimation.NoOffset) && !PackedOffset.equalsPacked(oldPos, newPos)) {
                // Per-axis move. For example, old (0,100) to new (0,40) gives (0,-60).
                val positionOffset = Offsets.packOffset(
                    (newPos shr 32).toInt() - (oldPos shr 32).toInt(),
                    (newPos and 0xffffffffL).toInt() - (oldPos and 0xffffffffL).toInt()
                )

                slot.placementSpec?.let {
                    val currentDelta = (slot.placementDelta.value as PackedOffset).packedValue
                    // The move is subtracted from the current delta so the slot keeps its
                    // on-screen spot. For example, delta (0,0) and move (0,-60) give (0,60), and
                    // the PlacementTask starts from that value.
                    val resetOffsetOffset = Offsets.packOffset(
                        (currentDelta shr 32).toInt() - (positionOffset shr 32).toInt(),
                        (currentDelta and 0xffffffffL).toInt() - (positionOffset and 0xffffffffL).toInt()
                    )

                    slot.setPlacementDelta(resetOffsetOffset)
                    slot.setPlacementRunning(true)
                    Utils.launch(slot.scope, null, null, PlacementTask(slot, it, resetOffsetOffset, null), 3)
                }
            }
            // The offset is stored even without an animation, so the next pass compares against
            // it.
            slot.rawOffset = newPos
        }
    }

    /**
     * Updates the animations of all items after a layout pass and appends the items
     * that left the visible list but still have to be drawn for their animations.
     */
    fun relayout(viewportStart: Int, viewportEnd: Int, itemsCount: Int, newItems: ArrayList<LayoutItem>, factory: LayoutList, consumeLeadingOverscroll: Boolean, consumeTrailingOverscroll: Boolean, viewIsDetached: Boolean, scope: AnimationScope) {
        // The local keyIndex keeps the previous pass's map; the field now holds the current one
        // for the next call.
        val keyIndex = this.keyIndex
        val currentKeyIndex = (factory.provider as ItemProvider).keyIndexMap
        this.keyIndex = currentKeyIndex

        val oldItems = states
        var reusablesCount = 0

        for (item in newItems) {
            if (item.placeables.any { (it as LayoutPlaceable).parentData() is ReusableMarker }) {
                reusablesCount++
            }
        }

        // With no stored state and no reusable item there is nothing to animate. The method resets
        // and returns before newItems is changed.
        if (oldItems.isEmpty() && reusablesCount == 0 ) {
            oldItems.clear()
            this.keyIndex = KeyIndexMaps.EMPTY
            anchorIndex = -1
            return
        }

        val previousIndex = anchorIndex
        val firstItem = newItems.firstOrNull()
        anchorIndex = firstItem?.index ?: 0
        // Items entering from after the view are placed here: itemsCount when
        // consumeLeadingOverscroll is set, otherwise viewportEnd.
        val afterContent = if (consumeLeadingOverscroll) itemsCount else viewportEnd
        // Shift applied to stored offsets. It goes on y when consumeLeadingOverscroll is set,
        // otherwise on x. For example, viewportStart 20 packs as (0,20) or (20,0).
        val diffLongOffset = if (consumeLeadingOverscroll) Offsets.packOffset(0, viewportStart) else Offsets.packOffset(viewportStart, 0)
        val animateAll = consumeTrailingOverscroll || !viewIsDetached

        // After this loop, keys holds only keys that were known but are no longer visible.
        val appearedAndDisappeared = keys
        appearedAndDisappeared.addAll(oldItems.keys)

        for (item in newItems) {
            appearedAndDisappeared.remove(item.key)
            val isReusable = item.placeables.any { (it as LayoutPlaceable).parentData() is ReusableMarker }
            val itemKey = item.key

            if (isReusable) {
                val state = oldItems[itemKey]

                if (state != null) {
                    // For known items, stored offsets are shifted by diffLongOffset before
                    // startAnimations compares them with the new positions. Slots still at
                    // NoOffset are left alone.
                    if (animateAll) {
                        state.syncSlots(item, scope)

                        for (slot in state.slots) {
                            slot ?: continue
                            if (!PackedOffset.equalsPacked(slot.rawOffset, ItemAnimation.NoOffset)) {
                                val oldOffset = slot.rawOffset
                                slot.rawOffset = Offsets.packOffset(
                                    (oldOffset shr 32).toInt() + (diffLongOffset shr 32).toInt(),
                                    (oldOffset and 0xffffffffL).toInt() + (diffLongOffset and 0xffffffffL).toInt()
                                )
                            }
                        }

                        startAnimations(item)
                    }

                } else {
                    val newState = SlotSyncer()
                    newState.slots = Utils.EMPTY_ANIMATIONS
                    newState.syncSlots(item, scope)
                    oldItems[itemKey] = newState
                    // -1 means the key was absent from the previous map, or there was no previous
                    // map.
                    val newIndex = keyIndex?.getIndex(itemKey) ?: -1

                    // A key previously seen at another index counts as moved. Its old index,
                    // compared with the previous anchorIndex, decides whether it came from before
                    // or after the visible items.
                    if (item.index != newIndex && newIndex != -1) {
                        if (newIndex < previousIndex) {
                            movedBefore.add(item)
                        } else {
                            movedAfter.add(item)
                        }
                    } else {

                        // Unmoved or new items are placed at their own main-axis offset: y (low
                        // bits) when vertical, x (high bits) otherwise.
                        val offset = item.getOffset(0)
                        val anchorOffset = if (item.isVertical) offset and 0xffffffffL else offset shr 32

                        applyOffset(item, anchorOffset.toInt(), newState)

                        // Only a key absent from a non-null previous map fades in. Each slot with
                        // a fadeInSpec that is not already appearing starts at alpha 0.
                        if (newIndex == -1 && keyIndex != null) {
                            for (animation in newState.slots) {
                                if (animation != null) {
                                    val targetOffset = animation.fadeInSpec
                                    if (!(animation.appearanceRunning.value as Boolean) && targetOffset != null) {
                                        animation.setAppearanceRunning(true)
                                        animation.alpha.setFloatValue(0f)
                                        Utils.launch(animation.scope, null, null, FadeInTask(animation, targetOffset, null), 3)
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                oldItems.remove(itemKey)
            }
        }

        // Moved items are animated only when animateAll is set and a previous map exists to sort
        // them by.
        if (animateAll && keyIndex != null) {
            if (movedBefore.size > 1) {
                movedBefore.sortWith(KeyIndexComparator(keyIndex, 2))
            }

            val movedFromBeforeSize = movedBefore.size
            var movedFromBeforeItemsSize = 0

            // Items from before are stacked upward from 0. For example, sizes 30 then 50 give
            // offsets -30 and -80.
            repeat(movedFromBeforeSize) { index ->
                val item = movedBefore[index]
                movedFromBeforeItemsSize += item.sizeWithSpacing

                val model = MapLookup.valueOf(item.key, oldItems) as SlotSyncer
                applyOffset(item, 0 - movedFromBeforeItemsSize, model)
                startAnimations(item)
            }

            if (movedAfter.size > 1) { movedAfter.sortWith(KeyIndexComparator(keyIndex, 0)) }
            val movedFromAfterSize = movedAfter.size
            var movedFromAfterItemsSize = 0

            // Items from after are stacked downward from afterContent. For example, afterContent
            // 500 and sizes 30 then 50 give offsets 500 and 530.
            repeat(movedFromAfterSize) { index ->
                val item = movedAfter[index]

                val lastOffset = afterContent + movedFromAfterItemsSize
                movedFromAfterItemsSize += item.sizeWithSpacing

                val model = MapLookup.valueOf(item.key, oldItems) as SlotSyncer
                applyOffset(item, lastOffset, model)
                startAnimations(item)
            }
        }

        val iterator = keys.iterator()

        while (iterator.hasNext()) {
            val key = iterator.next()
            val inCurrentLineup = currentKeyIndex.getIndex(key)

            if (inCurrentLineup != -1) {
                // The key is still in the data set, so an item is built for it and marked
                // keptForAnimation.
                val item = factory.createItem(inCurrentLineup)
                item.keptForAnimation = true
                val model = MapLookup.valueOf(key, oldItems) as SlotSyncer
                val isAnimating = model.slots.any { it != null && it.placementRunning.value as Boolean }

                // The item is dropped if no placement is running and its index matches the
                // previous pass. Otherwise it is kept before or after the visible items, depending
                // on the new anchorIndex.
                if (!isAnimating && keyIndex != null && inCurrentLineup == keyIndex.getIndex(key)) {
                    oldItems.remove(key)
                } else if (inCurrentLineup < anchorIndex) {
                    removedItems.add(item)
                } else {
                    addedItems.add(item)
                }

            } else {
                // The key has left the data set entirely, so its state goes too.
                oldItems.remove(key)
            }
        }

        if (removedItems.size > 1) { removedItems.sortWith(KeyIndexComparator(currentKeyIndex, 3)) }

        var removedItemsSize = 0
        val removedBeforeSize = removedItems.size

        repeat(removedBeforeSize) { index ->
            val item = removedItems[index]
            removedItemsSize += item.sizeWithSpacing
            // Removed items stack above the first visible item's offset when
            // consumeTrailingOverscroll is set, otherwise above 0.
            val offset = if (consumeTrailingOverscroll) newItems.first().mainAxisOffset - removedItemsSize else 0 - removedItemsSize
            item.position(offset, viewportEnd, itemsCount)
            if (animateAll) {
                startAnimations(item)
            }
        }

        if (addedItems.size > 1) { addedItems.sortWith(KeyIndexComparator(currentKeyIndex, 1)) }

        removedItemsSize = 0
        val addedSize = addedItems.size

        repeat(addedSize) { index ->
            val item = addedItems[index]
            // Added items stack after the last visible item's end when consumeTrailingOverscroll
            // is set, otherwise after afterContent. removedItemsSize is reused here as the running
            // size of added items.
            val offset =
            if (consumeTrailingOverscroll) newItems.last().let { item1 -> item1.mainAxisOffset + item1.sizeWithSpacing } + removedItemsSize else afterContent + removedItemsSize
            removedItemsSize += item.sizeWithSpacing
            item.position(offset, viewportEnd, itemsCount)
            if (animateAll) { startAnimations(item) }
        }

        // Stacking put the item nearest the visible ones first, so reversing restores
        // top-to-bottom order before the block is prepended.
        removedItems.reverse()

        newItems.addAll(0, removedItems)
        newItems.addAll(addedItems)
        // The scratch collections are cleared so the next relayout starts empty.
        movedBefore.clear()
        movedAfter.clear()
        removedItems.clear()
        addedItems.clear()
        keys.clear()
    }

    companion object {
        /**
         * Places the slots of [newItem] so that the first one sits at [offset] on the main axis,
         * keeping every other slot at its distance from the first one.
         */
        @JvmStatic
        fun applyOffset(newItem: LayoutItem, offset: Int, state: SlotSyncer) {
            // Each slot keeps its distance from the first slot. For example, with anchor (10,100),
            // slot (10,140), offset 0 and a vertical item, the slots become (10,0) and (10,40).
            val anchor = newItem.getOffset(0)
            // Only the main-axis component is replaced; the cross axis keeps the anchor's value.
            val targetOffset = if (newItem.isVertical) {
                Offsets.packOffset((anchor shr 32).toInt(), offset)
            } else {
                Offsets.packOffset(offset, (anchor and 0xffffffffL).toInt())
            }

            for ((index, slot) in state.slots.withIndex()) {
                if (slot == null) {
                    continue
                }

                val newPosition = newItem.getOffset(index)
                val diff = Offsets.packOffset(
                    (newPosition shr 32).toInt() - (anchor shr 32).toInt(),
                    (newPosition and 0xffffffffL).toInt() - (anchor and 0xffffffffL).toInt()
                )
                val updatedDiff = Offsets.packOffset(
                    (targetOffset shr 32).toInt() + (diff shr 32).toInt(),
                    (targetOffset and 0xffffffffL).toInt() + (diff and 0xffffffffL).toInt()
                )
                slot.rawOffset = updatedDiff
            }
        }
    }
}
