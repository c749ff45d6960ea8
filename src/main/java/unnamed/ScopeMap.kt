/*
 * Tracks the values attached to each key, storing one value directly and switching to a set when a
 * second distinct instance arrives. put, remove and removeScope all keep one rule: a key whose
 * values run out is removed from the table. put writes straight into the table's key and value
 * arrays at the slot findInsertIndex reports. removeScope walks the table's metadata groups to
 * strip one value from every key in a single pass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

import androidx.collection.MutableScatterMap as KeyValueTable
import androidx.collection.MutableScatterSet as ValueSet
/**
 * Maps each key to a single value, or to a [ValueSet] once a key holds several values.
 */
internal class ScopeMap {
    val table = KeyValueTable<Any, Any>()

    fun put(key: Any, value: Any) {
        // A negative index means the key is absent and encodes the free slot as its bitwise
        // inverse; for example, -4 stands for slot 3.
        val index = table.findInsertIndex(key)
        val insertion = index < 0
        val current = if (insertion) null else table.values[index]
        val newValue = when {
            current == null -> {
                value
            }
            current is ValueSet<*> -> {
                @Suppress("UNCHECKED_CAST")
                (current as ValueSet<Any>).add(value)
                current
            }
            // Identity is compared here, so putting the same instance twice keeps a single value,
            // while an equal but distinct instance still turns the entry into a set.
            current !== value -> {
                val set = ValueSet<Any>()
                set.add(current)
                set.add(value)
                set
            }
            else -> {
                current
            }
        }
        if (insertion) {
            val slot = index.inv()
            table.keys[slot] = key
            table.values[slot] = newValue
        } else {
            table.values[index] = newValue
        }
    }

    /**
     * Returns whether value was removed. A single stored value is matched by equality. A set that
     * becomes empty drops the key, while a set left with one element stays a set.
     */
    fun remove(key: Any, value: Any): Boolean {
        val values = table.get(key)
        if (values == null) {
            return false
        }
        if (values is ValueSet<*>) {
            @Suppress("UNCHECKED_CAST")
            val removed = (values as ValueSet<Any>).remove(value)
            if (removed && values.isEmpty()) {
                table.remove(key)
            }
            return removed
        }
        return if (values == value) {
            table.remove(key)
            true
        } else {
            false
        }
    }

    /**
     * Removes scope from every key in one pass and deletes keys left with nothing. A directly
     * stored value must be the same instance, unlike remove, which compares by equality.
     */
    fun removeScope(scope: Any) {
        val map = table
        val metadata = map.metadata
        val lastIndex = metadata.size - 2
        if (lastIndex < 0) {
            return
        }
        var i = 0
        while (true) {
            var slot = metadata[i]
            // Skip groups of eight slots that are all empty or deleted (0x8080808080808080).
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // count is 8 for every group before the last. In the last group i - lastIndex is
                // 0, its inverse shifted right by 31 gives 1, and count becomes 7, so the loop
                // returns after that group.
                val count = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until count) {
                    // A metadata byte below 128 marks an occupied slot, whose value is at the same
                    // index in the values array.
                    if ((slot and 0xffL) < 128L) {
                        val entryIndex = (i shl 3) + j
                        val values = map.values[entryIndex]
                        if (values is ValueSet<*>) {
                            @Suppress("UNCHECKED_CAST")
                            (values as ValueSet<Any>).remove(scope)
                            if (values.isEmpty()) {
                                map.removeValueAt(entryIndex)
                            }
                        } else if (values === scope) {
                            map.removeValueAt(entryIndex)
                        }
                    }
                    // Shifting by 8 brings the next slot's metadata byte into the low bits for the
                    // following check.
                    slot = slot shr 8
                }
                if (count != 8) {
                    return
                }
            }
            if (i == lastIndex) {
                return
            }
            i++
        }
    }
}
