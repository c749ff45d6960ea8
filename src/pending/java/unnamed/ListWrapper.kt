/*
 * Adapts a ResponderList to MutableList. Most calls forward straight to backing, while get,
 * removeAt and set first check the index against this list's size. Bulk operations are built from
 * single-element calls and report a change by comparing sizes. Iterators and subList hand back
 * wrappers that refer to this object, and toArray delegates to toArrayImpl.
 */
package unnamed

class ListWrapper(
    val backing: ResponderList,
) : MutableList<Any?> {
    override fun add(element: Any?): Boolean {
        backing.append(element)
        // The list contract requires add to report a change, and an append always changes the
        // list.
        return true
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        // Appending is done by inserting at the current end index.
        return backing.insertCollectionAt(this.backing.size, elements)
    }

    override fun clear() {
        backing.clear()
    }

    override fun iterator(): MutableIterator<Any?> {
        return ListWrapperIterator(this, 0)
    }

    override fun remove(element: Any?): Boolean {
        return backing.remove(element)
    }

    override fun containsAll(elements: Collection<Any?>): Boolean {
        return elements.all { backing.contains(it) }
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override val size: Int
        get() = backing.size

    override fun addAll(index: Int, elements: Collection<Any?>): Boolean {
        return backing.insertCollectionAt(index, elements)
    }

    override fun get(index: Int): Any? {
        // The index must be in 0 until size, and the read then goes to backing.content directly.
        checkElementIndex(index, this)
        return backing.content.get(index)
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        // An empty argument returns false without touching backing.
        return if (elements.isEmpty()) false
        else {
            val prevSize = backing.size
            for (element in elements) {
                backing.remove(element)
            }
            // The result comes from the size change, not from each remove call. For example, size
            // 5 dropping to 3 gives true.
            prevSize != backing.size
        }
    }

    override fun removeAt(index: Int): Any? {
        checkElementIndex(index, this)
        return backing.removeAt(index)
    }

    override fun set(index: Int, element: Any?): Any? {
        checkElementIndex(index, this)
        return backing.set(index, element)
    }

    override fun add(index: Int, element: Any?) {
        backing.insertAt(index, element)
    }

    override fun listIterator(): MutableListIterator<Any?> {
        return ListWrapperIterator(this, 0)
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        val prevSize = backing.size
        // Walks from the end so that removing index i does not shift indexes still to be checked.
        // For example, [a,b,c] retaining {a} removes index 2, then index 1.
        for (i in prevSize - 1 downTo 0) {
            if (!elements.contains(backing.content[i])) {
                backing.removeAt(i)
            }
        }
        return prevSize != backing.size
    }

    override fun contains(element: Any?): Boolean {
        return backing.contains(element)
    }

    override fun indexOf(element: Any?): Int {
        return backing.indexOf(element)
    }

    override fun lastIndexOf(element: Any?): Int {
        // Scanning backward makes the first match the last occurrence, and an empty list or a
        // missing element falls through to -1.
        for (i in backing.size - 1 downTo 0) {
            if (element == backing.content[i]) return i
        }
        return -1
    }

    override fun listIterator(index: Int): MutableListIterator<Any?> {
        return ListWrapperIterator(this, index)
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<Any?> {
        // Both bounds are validated against this list before SubListWrapper receives this wrapper
        // and the range.
        checkRangeIndexes(this, fromIndex, toIndex)
        return SubListWrapper(this, fromIndex, toIndex)
    }

    fun toArray(): Array<Any?> = toArrayImpl(this)

    fun <T> toArray(array: Array<T>): Array<T> = toArrayImpl(this, array)
}
