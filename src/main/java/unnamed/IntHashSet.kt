/*
 * Stores distinct ints in an open-addressing table: controlBytes holds one control byte per slot,
 * packed eight to a Long, and slots holds the values at the same indices, with a control byte
 * below 128 marking a stored element. allocate sizes both arrays and fills the control words with
 * AllEmpty. equals, hashCode and toString each scan the control words group by group, reading
 * eight bytes per Long and seven in the last scanned one. setEquals also rehashes each element to
 * walk the other set's probe sequence.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.collection.AllEmpty
import androidx.collection.EmptyGroup
import androidx.collection.EmptyIntArray
import androidx.collection.loadedCapacity
import androidx.collection.normalizeCapacity
import androidx.collection.unloadedCapacity

class IntHashSet(capacity: Int) {
    /**
     * Set by allocate to the slot count (0 or at least 7); countElements scans that many control
     * bytes and setEquals masks probe positions with it.
     */
    var capacityMask = 0
    var controlBytes: LongArray = EmptyGroup
    var slots: IntArray = EmptyIntArray

    init {
        require(capacity >= 0) { "Capacity must be a positive value." }
        allocate(unloadedCapacity(capacity))
    }

    fun setEquals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is IntHashSet) return false
        // Equal counts plus every element of this found in other means equal sets, since a set
        // holds no duplicates.
        if (countElements() != other.countElements()) return false
        val values = slots
        val metadata = controlBytes
        // The final Long is left out of the scan; for 7 slots allocate makes 2 Longs, so lastIndex
        // is 0 and only group 0 is read.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            for (i in 0..lastIndex) {
                var slot = metadata[i]
                // Skips a whole group when none of its eight control bytes marks an element.
                if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                    // 8 for every group before lastIndex, 7 for the last: at i == lastIndex,
                    // 0.inv() ushr 31 is 1, so the sentinel byte at index slotCount is never read.
                    val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                    for (slotIndex in 0 until bitCount) {
                        // The low byte is the current slot's control byte; shifting slot right by
                        // 8 each pass brings the next one down.
                        if ((slot and 0xFFL) < 128L) {
                            // Slot index is group * 8 + position, e.g. group 1 position 3 is slot
                            // 11.
                            val element = values[(i shl 3) + slotIndex]
                            // look the element up along the other set's probe sequence
                            val scrambled = -862048943 * element
                            // The low 7 bits are compared against control bytes; the bits above
                            // them, masked, give the first probe position.
                            val hash = scrambled xor (scrambled shl 16)
                            val hashLow = hash and 0x7f
                            val mask = other.capacityMask
                            var probeOffset = (hash ushr 7) and mask
                            var probeIndex = 0
                            probe@ while (true) {
                                val otherMetadata = other.controlBytes
                                val groupIndex = probeOffset shr 3
                                val shift = (probeOffset and 7) shl 3
                                // Reads eight control bytes starting at probeOffset even when they
                                // straddle two Longs; when shift is 0, a JVM Long shl 64 shifts by
                                // 0, so the -shift shr 63 mask (0 here, all ones otherwise) drops
                                // that second word.
                                val group = (otherMetadata[groupIndex] ushr shift) or
                                    ((otherMetadata[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63))
                                val matchBits = hashLow * 72340172838076673L xor group
                                // Each set bit marks a byte whose control value is a candidate for
                                // hashLow; the candidate's slot is compared with element, and a
                                // mismatch is cleared with matches and (matches - 1).
                                var matches = (matchBits - 72340172838076673L) and matchBits.inv() and -0x7f7f7f7f7f7f7f80L
                                while (matches != 0L) {
                                    // numberOfTrailingZeros / 8 is the lowest candidate's byte
                                    // position, e.g. 23 gives position 2.
                                    val index = (probeOffset + (java.lang.Long.numberOfTrailingZeros(matches) shr 3)) and mask
                                    if (other.slots[index] != element) {
                                        matches = matches and (matches - 1L)
                                        continue
                                    }
                                    if (index >= 0) break@probe
                                    return false
                                }
                                // A group holding an empty control byte ends the probe, so other
                                // lacks element.
                                if (group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L != 0L) return false
                                // Steps grow by 8 each round (8, 16, 24, …), wrapped by mask.
                                probeIndex += 8
                                probeOffset = (probeOffset + probeIndex) and mask
                            }
                        }
                        slot = slot shr 8
                    }
                    if (bitCount != 8) return true
                }
            }
        }
        return true
    }

    /**
     * Sums elements with wrapping Int overflow; the sum ignores slot order, so equal sets hash
     * alike, e.g. {1, 2} gives 3.
     */
    fun sumElements(): Int {
        var hash = 0
        val values = slots
        val metadata = controlBytes
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            for (i in 0..lastIndex) {
                var slot = metadata[i]
                if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                    val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                    for (slotIndex in 0 until bitCount) {
                        if ((slot and 0xFFL) < 128L) {
                            hash += values[(i shl 3) + slotIndex]
                        }
                        slot = slot shr 8
                    }
                    if (bitCount != 8) return hash
                }
            }
        }
        return hash
    }

    /**
     * Lists elements in slot order, not insertion or numeric order, e.g. "[3, 1]"; a set with no
     * elements gives "[]".
     */
    fun formatContents(): String {
        var index = 0
        return buildString {
            append("[")
            val values = slots
            val metadata = controlBytes
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                for (i in 0..lastIndex) {
                    var slot = metadata[i]
                    if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                        val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                        for (slotIndex in 0 until bitCount) {
                            if ((slot and 0xFFL) < 128L) {
                                val element = values[(i shl 3) + slotIndex]
                                // no element limit is set, so this never truncates
                                if (index == -1) {
                                    append("...")
                                    return@buildString
                                }
                                if (index != 0) append(", ")
                                append(element)
                                index++
                            }
                            slot = slot shr 8
                        }
                        if (bitCount != 8) break
                    }
                }
            }
            append("]")
        }
    }

    /**
     * Reads control byte i from Long i shr 3 at bit offset (i and 7) * 8, e.g. i = 10 is byte 2 of
     * Long 1.
     */
    private fun countElements(): Int {
        var count = 0
        val metadata = controlBytes
        for (i in 0 until capacityMask) {
            if (((metadata[i shr 3] ushr ((i and 7) shl 3)) and 0xFFL) < 128L) count++
        }
        return count
    }

    override fun equals(other: Any?): Boolean = setEquals(other)
    override fun hashCode(): Int = sumElements()
    override fun toString(): String = formatContents()

    fun allocate(capacity: Int) {
        val newCapacity = when {
            // Any positive request becomes at least 7 slots; 0 or less gives none.
            capacity > 0 -> maxOf(7, normalizeCapacity(capacity))
            else -> 0
        }
        capacityMask = newCapacity
        val slotCount = newCapacity
        val metadata = when (slotCount) {
            0 -> EmptyGroup
            else -> {
                // Slots + 8 rounded up to a multiple of 8, then divided by 8: 7 slots give 15,
                // then 16 bytes, then 2 Longs, room for the sentinel and an eight-byte read past
                // the last slot.
                val newControlsSize = ((newCapacity + 8) + 7 and 7.inv()) shr 3
                LongArray(newControlsSize).also { it.fill(AllEmpty) }
            }
        }
        controlBytes = metadata
        val i = slotCount shr 3
        // Sets the control byte at index slotCount to all ones, e.g. byte 7 of Long 0 for 7 slots;
        // being at least 128 it never counts as an element.
        val lastMask = 255L shl ((slotCount and 7) shl 3)
        metadata[i] = metadata[i] and lastMask.inv() or lastMask
        loadedCapacity(capacityMask)
        slots = IntArray(slotCount)
    }
}
