package unnamed

import java.util.Arrays
import java.util.RandomAccess
import kotlin.math.max

/**
 * A growable list of objects stored in an array.
 */
class MutableObjectList(
    var content: Array<Any?>
) : RandomAccess {
    /**
     * Returns the number of elements in this list
     */
    var size: Int = 0

    /**
     * Inserts [element] into the list at [index]
     */
    fun insertAt(index: Int, element: Any?) {
        // Grows before shifting, so the slot at size is in bounds.
        ensureCapacity(size + 1)
        val content = content
        if (index != size) {
            ArrayCopy.copyRange(content, index + 1, content, index, size)
        }
        content[index] = element
        size++
    }

    fun append(element: Any?) {
        // Grows first so writing content[size] never goes past the array.
        ensureCapacity(size + 1)
        content[size] = element
        size++
    }

    /**
     * Inserts all of the elements in [elements] into this list at the specified [index].
     */
    fun insertAllAt(index: Int, elements: MutableObjectList) {
        // An empty source leaves the list unchanged.
        if (elements.isEmpty()) {
            return
        }
        ensureCapacity(size + elements.size)
        val content = content
        if (index != size) {
            ArrayCopy.copyRange(content, index + elements.size, content, index, size)
        }
        ArrayCopy.copyRange(elements.content, index, content, 0, elements.size)
        size += elements.size
    }

    /**
     * Inserts all of the elements in the specified collection into this list at the specified
     * position.
     */
    fun insertCollectionAt(index: Int, elements: Collection<Any?>): Boolean {
        // Returns false and changes nothing when elements is empty.
        if (elements.isEmpty()) return false
        val oldSize = size
        ensureCapacity(size + elements.size)
        val content = content
        if (index != size) {
            ArrayCopy.copyRange(content, index + elements.size, content, index, size)
        }
        elements.forEachIndexed { i, element -> content[index + i] = element }
        size = oldSize + elements.size
        return true
    }

    /**
     * Cached view, so list returns the same instance on every call.
     */
    var listWrapper: ListWrapper? = null

    /**
     * Returns a [MutableList] view of this list, created once and then reused.
     */
    val list: MutableList<Any?>
        get() {
            var wrapper = listWrapper
            if (wrapper == null) {
                wrapper = ListWrapper(this)
                listWrapper = wrapper
            }
            return wrapper
        }

    /**
     * Removes all elements from the list
     */
    fun clear() {
        val content = content
        // Slots are nulled so removed elements are not kept reachable; capacity is kept.
        for (i in size - 1 downTo 0) {
            content[i] = null
        }
        size = 0
    }

    /**
     * Returns `true` if the list contains the given [element]
     */
    fun contains(element: Any?): Boolean {
        for (i in 0 until size) {
            // Uses ==, so equal but distinct objects match, and null matches a null slot.
            if (content[i] == element) {
                return true
            }
        }
        return false
    }

    /**
     * Ensures that the given [capacity] fits in the list
     */
    fun ensureCapacity(capacity: Int) {
        val content = this.content
        if (content.size < capacity) {
            // At least doubles, so repeated appends stay cheap; e.g. capacity 8 asked for 9
            // becomes 16, asked for 20 becomes 20.
            val newContent = content.copyOf(max(capacity, content.size * 2))
            this.content = newContent
        }
    }

    /**
     * Returns the index of the given [element] or -1 if the [element] is not in the list.
     */
    fun indexOf(element: Any?): Int {
        val size = size
        if (size > 0) {
            val content = content
            for (i in 0 until size) {
                // The first match wins, so a duplicate returns its lowest index.
                if (element == content[i]) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Returns `true` if the list is empty
     */
    fun isEmpty(): Boolean {
        return size == 0
    }

    fun isNotEmpty(): Boolean {
        return size != 0
    }

    /**
     * Removes [element] from the list and returns `true` if [element] was successfully removed
     * or `false` if [element] was not present initially.
     */
    fun remove(element: Any?): Boolean {
        // Only the first occurrence is removed.
        val index = indexOf(element)
        if (index >= 0) {
            removeAt(index)
            return true
        }
        return false
    }

    /**
     * Removes [element] at [index]. Throws if the [index] is out of bounds.
     */
    fun removeAt(index: Int): Any? {
        val content = content
        val element = content[index]
        // Removing the last element needs no shift; the vacated last slot is then nulled.
        if (index != size - 1) {
            ArrayCopy.copyRange(content, index, content, index + 1, size)
        }
        size--
        content[size] = null
        return element
    }

    /**
     * Removes the elements from [start] (inclusive) to [end] (exclusive)
     */
    fun removeRange(start: Int, end: Int) {
        // An empty or reversed range removes nothing.
        if (end > start) {
            val content = content
            // When end reaches size, nothing follows the range, so there is no shift.
            if (end < size) {
                ArrayCopy.copyRange(content, start, content, end, size)
            }
            // E.g. size 10, removing 3 until 6 gives newSize 7 and nulls slots 7 to 9.
            val removedSize = end - start
            val newSize = size - removedSize
            if (newSize <= size - 1) {
                val contentIterator = newSize..size - 1
                for (i in contentIterator) {
                    content[i] = null
                }
            }
            size = newSize
        }
    }

    /**
     * Replace [element] into the list at [index]
     */
    operator fun set(index: Int, element: Any?): Any? {
        // Size is unchanged; only the array bounds are checked.
        val content = content
        val old = content[index]
        content[index] = element
        return old
    }

    /**
     * Sorts the list using the given [comparator].
     */
    fun sortWith(comparator: Comparator<Any?>) {
        // Only the first size slots are sorted; the null tail stays in place.
        Arrays.sort(content, 0, size, comparator)
    }

}
