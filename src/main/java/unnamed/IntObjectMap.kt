/*
 * Maps Int keys to nullable values by open addressing. Keys and values share slot indexes in
 * parallel arrays, and metadata packs one control byte per slot, eight to a Long, giving the
 * slot's state or, when full, a 7-bit tag from the key's hash. get and set split the hash into a
 * probe start and that tag, test eight control bytes at once with word arithmetic, and step to
 * further windows until one holds an empty byte. set grows storage through resizeStorage, which
 * rebuilds via initializeStorage and reinserts through findFirstAvailableSlot; equals, hashCode
 * and toString walk metadata and visit full slots only. The file-level suppression permits
 * importing non-public androidx.collection helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.collection.AllEmpty
import androidx.collection.EmptyGroup
import androidx.collection.EmptyIntArray
import androidx.collection.internal.EMPTY_OBJECTS
import androidx.collection.loadedCapacity
import androidx.collection.nextCapacity
import androidx.collection.normalizeCapacity
import androidx.collection.unloadedCapacity

// Every byte has its high bit set (0x8080808080808080).
private const val BITMASK_MSB = -0x7f7f7f7f7f7f7f80L

// Every byte is 0x01.
private const val BITMASK_LSB = 0x0101010101010101L

/**
 * Multiplied into the key, wrapping on Int overflow, as the first hashing step wherever a key is
 * hashed.
 */
private const val HASH_MULTIPLIER = -862048943

/**
 * Open-addressing map from Int keys to values. Each metadata word describes a group of 8 slots,
 * one control byte per slot.
 */
class IntObjectMap(initialCapacity: Int) {
    /** Slot mask; also the number of usable slots. */
    @JvmField
    var capacity: Int = 0

    /**
     * Count of full slots; only set raises it, for a new key, and initializeStorage reads it when
     * computing growthLimit.
     */
    @JvmField
    var size: Int = 0

    /** How many empty slots may still be filled before the table has to grow. */
    @JvmField
    var growthLimit: Int = 0

    /**
     * Slot i sits in word i shr 3 at bit (i and 7) * 8. Below 128 is a full slot holding its tag,
     * 128 is empty, 254 may be refilled by set without using growthLimit, and 255 at index
     * capacity ends the slots; the bytes after it mirror slots 0 to 6.
     */
    @JvmField
    var metadata: LongArray = EmptyGroup

    @JvmField
    var keys: IntArray = EmptyIntArray

    /**
     * For a full slot, null is a stored value, distinct from an absent key, though get returns
     * null for both.
     */
    @JvmField
    var values: Array<Any?> = EMPTY_OBJECTS

    init {
        // Negative counts throw IllegalArgumentException; zero passes the check.
        require(initialCapacity >= 0) { "Capacity must be a positive value." }
        initializeStorage(unloadedCapacity(initialCapacity))
    }

    constructor() : this(6)

    /**
     * Equal means same type, same size and, for every full slot here, an equal value under that
     * key in other. A stored null is confirmed by probing other for the key itself.
     */
    fun isEqualTo(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is IntObjectMap) {
            return false
        }
        if (other.size != size) {
            return false
        }
        val keys = this.keys
        val values = this.values
        val metadata = this.metadata
        // The last word holds only mirrored bytes, so the walk ends one word before it; capacity 7
        // gives 2 words and lastIndex 0.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]
                // Skips a word whose bytes all have bit 7 set and bit 0 clear, i.e. only empty or
                // refillable slots; a full byte or the sentinel keeps it.
                if (((slot.inv() shl 7) and slot and BITMASK_MSB) != BITMASK_MSB) {
                    // The last group may hold fewer than 8 slots
                    val groupSize = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until groupSize) {
                        if ((slot and 0xffL) < 128L) {
                            val index = (i shl 3) + j
                            val key = keys[index]
                            val value = values[index]
                            if (value == null) {
                                if (other[key] != null) {
                                    return false
                                }
                                // A null value only matches when the other map holds the key
                                val scrambled = HASH_MULTIPLIER * key
                                val hash = scrambled xor (scrambled shl 16)
                                val hash2 = hash and 0x7f
                                val mask = other.capacity
                                var probeIndex = (hash ushr 7) and mask
                                var probeOffset = 0
                                var found = false
                                while (!found) {
                                    val otherMetadata = other.metadata
                                    val groupIndex = probeIndex shr 3
                                    val shift = (probeIndex and 7) shl 3
                                    val group = (otherMetadata[groupIndex] ushr shift) or
                                        ((otherMetadata[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63))
                                    val matched = (hash2 * BITMASK_LSB) xor group
                                    var matches = (matched - BITMASK_LSB) and matched.inv() and BITMASK_MSB
                                    while (matches != 0L) {
                                        val candidate = (probeIndex + (matches.countTrailingZeroBits() shr 3)) and mask
                                        if (other.keys[candidate] == key) {
                                            if (candidate >= 0) {
                                                found = true
                                                break
                                            }
                                            return false
                                        }
                                        matches = matches and (matches - 1L)
                                    }
                                    if (!found) {
                                        // An empty byte ends other's probe sequence, so other
                                        // lacks the key.
                                        if ((group and (group.inv() shl 6) and BITMASK_MSB) != 0L) {
                                            return false
                                        }
                                        probeOffset += 8
                                        probeIndex = (probeIndex + probeOffset) and mask
                                    }
                                }
                            } else if (value != other[key]) {
                                // Kotlin != calls equals; a key missing from other gives
                                // other[key] null and fails here too.
                                return false
                            }
                        }
                        slot = slot shr 8
                    }
                    if (groupSize != 8) {
                        return true
                    }
                }
                if (i == lastIndex) {
                    return true
                }
                i++
            }
        }
        return true
    }

    /**
     * Returns the first empty or refillable slot on the probe sequence from hash1, without reading
     * keys. It loops until one appears, so the table must hold a byte of 128 or 254.
     */
    fun findFirstAvailableSlot(hash1: Int): Int {
        val mask = capacity
        var probeIndex = hash1 and mask
        var probeOffset = 0
        while (true) {
            val metadata = this.metadata
            val groupIndex = probeIndex shr 3
            val shift = (probeIndex and 7) shl 3
            val low = metadata[groupIndex] ushr shift
            val group = ((metadata[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or low
            // Bit 7 set and bit 0 clear matches 128 and 254 but never the 255 sentinel.
            val available = group and (group.inv() shl 7) and BITMASK_MSB
            if (available != 0L) {
                return (probeIndex + (available.countTrailingZeroBits() shr 3)) and mask
            }
            // Offsets grow by 8 each round: with capacity 31 and start 3 the windows begin at 3,
            // 11, 27, then 51 and 31 = 19.
            probeOffset += 8
            probeIndex = (probeIndex + probeOffset) and mask
        }
    }

    /**
     * Returns the value, or null when the key is absent, so null alone does not show the key is
     * missing. The hash's low 7 bits form the tag; the bits above pick the first slot.
     */
    operator fun get(key: Int): Any? {
        val scrambled = HASH_MULTIPLIER * key
        val hash = scrambled xor (scrambled shl 16)
        val hash2 = hash and 0x7f
        val mask = capacity
        var probeIndex = (hash ushr 7) and mask
        var probeOffset = 0
        while (true) {
            val metadata = this.metadata
            val groupIndex = probeIndex shr 3
            val shift = (probeIndex and 7) shl 3
            val low = metadata[groupIndex] ushr shift
            // Reads the 8 control bytes from probeIndex on across two words: probeIndex 10 has
            // shift 16, taking bytes 10 to 15 from word 1 and 16 to 17 from word 2. At shift 0 a
            // JVM shift by 64 acts as 0, so the -shift shr 63 mask drops word 2.
            val group = ((metadata[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or low
            val matched = (hash2 * BITMASK_LSB) xor group
            // XOR zeroes bytes equal to the tag and this test flags zero bytes in bit 7; a flagged
            // byte may still not match, which the key check catches.
            var matches = matched.inv() and (matched - BITMASK_LSB) and BITMASK_MSB
            while (matches != 0L) {
                // Trailing zeros shr 3 is the byte's position in the window, added to probeIndex.
                val index = ((matches.countTrailingZeroBits() shr 3) + probeIndex) and mask
                if (keys[index] == key) {
                    return if (index >= 0) values[index] else null
                }
                matches = matches and (matches - 1L)
            }
            // Bit 7 set and bit 1 clear matches only 128; set would have placed the key at or
            // before an empty slot, so the search stops.
            if ((group and (group.inv() shl 6) and BITMASK_MSB) != 0L) {
                return null
            }
            probeOffset += 8
            probeIndex = (probeIndex + probeOffset) and mask
        }
    }

    /**
     * Sums value hash xor key over full slots, with 0 for a null value; the sum ignores slot
     * order, so equal maps agree. One entry 1 to "a" (hash 97) gives 97 xor 1 = 96.
     */
    fun computeHashCode(): Int {
        val keys = this.keys
        val values = this.values
        val metadata = this.metadata
        val lastIndex = metadata.size - 2
        var hash = 0
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]
                if (((slot.inv() shl 7) and slot and BITMASK_MSB) != BITMASK_MSB) {
                    val groupSize = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until groupSize) {
                        if ((slot and 0xffL) < 128L) {
                            val index = (i shl 3) + j
                            val key = keys[index]
                            val value = values[index]
                            hash += (value?.hashCode() ?: 0) xor key
                        }
                        slot = slot shr 8
                    }
                    if (groupSize != 8) {
                        return hash
                    }
                }
                if (i == lastIndex) {
                    return hash
                }
                i++
            }
        }
        return hash
    }

    /**
     * Swaps in fresh metadata, keys and values, dropping entries but not resetting size;
     * resizeStorage keeps the old arrays first.
     */
    fun initializeStorage(initialCapacity: Int) {
        val newCapacity = if (initialCapacity > 0) {
            // Positive requests get at least 7 slots; zero uses EmptyGroup.
            maxOf(7, normalizeCapacity(initialCapacity))
        } else {
            0
        }
        capacity = newCapacity
        val newMetadata: LongArray
        if (newCapacity == 0) {
            newMetadata = EmptyGroup
        } else {
            // Words for capacity slots, the sentinel and 7 mirrored bytes, rounded up: capacity 15
            // gives (30 and -8) shr 3 = 3 words.
            newMetadata = LongArray(((newCapacity + 15) and 7.inv()) shr 3)
            newMetadata.fill(AllEmpty)
        }
        metadata = newMetadata
        // Mark the sentinel slot right after the last usable slot
        val index = newCapacity shr 3
        val word = newMetadata[index]
        // Capacity 15 puts the sentinel in word 1 at shift 56, its top byte.
        val sentinel = 255L shl ((newCapacity and 7) shl 3)
        newMetadata[index] = (word and sentinel.inv()) or sentinel
        // Subtracting size accounts for entries resizeStorage is about to copy in, since that copy
        // never lowers growthLimit.
        growthLimit = loadedCapacity(capacity) - size
        keys = IntArray(newCapacity)
        values = arrayOfNulls(newCapacity)
    }

    override fun equals(other: Any?): Boolean {
        return isEqualTo(other)
    }

    /**
     * Rebuilds at newCapacity and reinserts each old full slot with findFirstAvailableSlot,
     * skipping key comparison since keys are already unique; size stays as it was.
     */
    fun resizeStorage(newCapacity: Int) {
        val previousMetadata = this.metadata
        val previousKeys = this.keys
        val previousValues = this.values
        val previousCapacity = this.capacity
        initializeStorage(newCapacity)
        val newKeys = this.keys
        val newValues = this.values
        for (i in 0 until previousCapacity) {
            if (((previousMetadata[i shr 3] shr ((i and 7) shl 3)) and 0xffL) < 128L) {
                val key = previousKeys[i]
                val scrambled = HASH_MULTIPLIER * key
                val hash = scrambled xor (scrambled shl 16)
                val index = findFirstAvailableSlot(hash ushr 7)
                val hash2 = (hash and 0x7f).toLong()
                val currentMetadata = this.metadata
                val groupIndex = index shr 3
                val shift = (index and 7) shl 3
                currentMetadata[groupIndex] = (currentMetadata[groupIndex] and (255L shl shift).inv()) or (hash2 shl shift)
                // Mirror the control byte into the cloned bytes past the end
                val mask = this.capacity
                // Capacity 15: slot 3 gives ((3 - 7) and 15) + 7 = 19, its mirror at capacity + 1
                // + 3; slot 10 gives 3 + 7 = 10, rewriting itself.
                val cloneIndex = ((index - 7) and mask) + (mask and 7)
                val cloneGroup = cloneIndex shr 3
                val cloneShift = (cloneIndex and 7) shl 3
                currentMetadata[cloneGroup] = ((255L shl cloneShift).inv() and currentMetadata[cloneGroup]) or (hash2 shl cloneShift)
                newKeys[index] = key
                newValues[index] = previousValues[i]
            }
        }
    }

    /**
     * Replaces the value for a present key; otherwise puts it in the first empty or refillable
     * slot on its probe sequence, growing storage first when needed.
     */
    operator fun set(key: Int, value: Any?) {
        val scrambled = HASH_MULTIPLIER * key
        val hash = scrambled xor (scrambled shl 16)
        val hash1 = hash ushr 7
        val hash2 = hash and 0x7f
        val mask = capacity
        var probeIndex = hash1 and mask
        var probeOffset = 0
        while (true) {
            val metadata = this.metadata
            val groupIndex = probeIndex shr 3
            val shift = (probeIndex and 7) shl 3
            val low = metadata[groupIndex] ushr shift
            val group = ((metadata[groupIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or low
            val hash2Long = hash2.toLong()
            val matched = group xor (hash2Long * BITMASK_LSB)
            var matches = matched.inv() and (matched - BITMASK_LSB) and BITMASK_MSB
            var index = -1
            while (matches != 0L) {
                val candidate = (probeIndex + (matches.countTrailingZeroBits() shr 3)) and mask
                if (this.keys[candidate] == key) {
                    index = candidate
                    break
                }
                matches = matches and (matches - 1L)
            }
            if (index < 0) {
                // No empty byte here means the key may still lie further on.
                if (((group.inv() shl 6) and group and BITMASK_MSB) == 0L) {
                    probeOffset += 8
                    probeIndex = (probeIndex + probeOffset) and mask
                    continue
                }
                // This may come earlier on the sequence than where the search ended, refilling a
                // 254 slot.
                index = findFirstAvailableSlot(hash1)
                // Grow when no room is left, unless the slot found is a deleted one
                if (this.growthLimit == 0 && ((this.metadata[index shr 3] shr ((index and 7) shl 3)) and 0xffL) != 254L) {
                    val currentCapacity = this.capacity
                    if (currentCapacity > 8) {
                        if ((size.toLong() * 32L).toULong() <= (currentCapacity * 25L).toULong()) {
                            resizeStorage(nextCapacity(this.capacity))
                        } else {
                            resizeStorage(nextCapacity(this.capacity))
                        }
                    } else {
                        resizeStorage(nextCapacity(this.capacity))
                    }
                    // Resizing changed capacity and mask, so the old index no longer applies.
                    index = findFirstAvailableSlot(hash1)
                }
                size++
                val available = this.growthLimit
                val currentMetadata = this.metadata
                val slotGroup = index shr 3
                val word = currentMetadata[slotGroup]
                val slotShift = (index and 7) shl 3
                // Only taking an empty 128 slot uses growthLimit; refilling 254 does not.
                this.growthLimit = available - (if (((word shr slotShift) and 0xffL) != 128L) 0 else 1)
                currentMetadata[slotGroup] = (word and (255L shl slotShift).inv()) or (hash2Long shl slotShift)
                val currentMask = this.capacity
                val cloneIndex = ((index - 7) and currentMask) + (currentMask and 7)
                val cloneGroup = cloneIndex shr 3
                val cloneShift = (cloneIndex and 7) shl 3
                currentMetadata[cloneGroup] = ((255L shl cloneShift).inv() and currentMetadata[cloneGroup]) or (hash2Long shl cloneShift)
            }
            this.keys[index] = key
            this.values[index] = value
            return
        }
    }

    /**
     * Lists full slots as key=value in slot order between braces, e.g. {1=a, 2=b}.
     */
    fun toDisplayString(): String {
        if (size == 0) {
            return "{}"
        }
        val builder = StringBuilder("{")
        val keys = this.keys
        val values = this.values
        val metadata = this.metadata
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            var count = 0
            while (true) {
                var slot = metadata[i]
                if (((slot.inv() shl 7) and slot and BITMASK_MSB) != BITMASK_MSB) {
                    val groupSize = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until groupSize) {
                        if ((slot and 0xffL) < 128L) {
                            val index = (i shl 3) + j
                            val key = keys[index]
                            var value = values[index]
                            builder.append(key)
                            builder.append("=")
                            // Appending the map itself would recurse into toDisplayString, so it
                            // prints (this).
                            if (value === this) {
                                value = "(this)"
                            }
                            builder.append(value)
                            count++
                            if (count < size) {
                                builder.append(", ")
                            }
                        }
                        slot = slot shr 8
                    }
                    if (groupSize != 8) {
                        break
                    }
                }
                if (i == lastIndex) {
                    break
                }
                i++
            }
        }
        return builder.append('}').toString()
    }

    override fun hashCode(): Int {
        return computeHashCode()
    }

    override fun toString(): String {
        return toDisplayString()
    }
}
