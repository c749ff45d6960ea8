/*
 * Tracks each list item's position and its start offset within the running total of item sizes,
 * keyed by item id. When one item changes size, shiftOffsets moves every other entry starting at
 * or after its start by the difference. Example: sizes 3, 5, 2 give starts 0, 3, 8; resizing the
 * second item to 7 moves the third to 10.
 */
package unnamed

import java.util.ArrayList

class OffsetIndexList(list: ArrayList<ListItem>, startIndex: Int) {
    var position: Int = 0

    val list: List<ListItem> = list

    val currentIndex: Int = startIndex

    val entries: ArrayList<OffsetEntry>

    val entryMap: IntKeyMap

    init {
        // A negative start index is rejected before any field is filled.
        if (this.currentIndex < 0) {
            Checks.throwIllegalArgument("Invalid start index")
        }
        this.entries = ArrayList()
        val map = IntKeyMap()
        var totalSize: Int = 0
        for (index in 0 until this.list.size) {
            val next = this.list[index]
            val size = next.size
            // A repeated id overwrites the earlier entry, so only the last item with that id is
            // tracked.
            map.set(next.id, OffsetEntry(index, totalSize, size))
            totalSize += size
        }
        this.entryMap = map
    }

    val totalSize = LazyFactory.lazy(IndexedInitializer(this, 15))

    fun shiftOffsets(itemId: Int, newSize: Int): Boolean {
        // An unknown id returns false and changes nothing.
        val oldEntry = this.entryMap.get(itemId) as OffsetEntry?
        if (oldEntry == null) {
            return false
        }
        val oldOffset = oldEntry.start
        val sizeDiff = newSize - oldEntry.size
        oldEntry.size = newSize
        if (sizeDiff != 0) {
            val values = entryMap.values
            val control = entryMap.metadata
            var i = 0
            // With fewer than two control words there are no slots to scan.
            val endIndex = control.size - 2
            if (endIndex < 0)
                return true

            while (true) {
                var bitmask = control[i]
                // Visit only groups of eight slots that hold at least one full slot
                if ((((bitmask.inv()) shl 7) and bitmask and -9187201950435737472L) != -9187201950435737472L) {
                    // When i equals endIndex, (0).inv() is -1 and ushr 31 gives 1, so the last
                    // group scans 7 slots; earlier groups give 0 and scan all 8.
                    val limit = 8 - ((i - endIndex).inv() ushr 31)
                    for (k in 0 until limit) {
                        // A control byte below 0x80 marks a full slot
                        if ((bitmask and 0xFFL) < 128L) {
                            val otherEntry = values[(i shl 3) + k] as OffsetEntry
                            if (otherEntry.start >= oldOffset && otherEntry != oldEntry) {
                                val newOffset = otherEntry.start + sizeDiff
                                // A shift that would make a start negative is skipped, leaving
                                // that entry unchanged.
                                if (newOffset >= 0) {
                                    otherEntry.start = newOffset
                                }
                            }
                        }
                        bitmask = bitmask shr 8
                    }
                    // Only the final group is short, so the scan ends there.
                    if (limit != 8) break
                }
                if (i == endIndex) break
                i++
            }
        }
        return true
    }
}
