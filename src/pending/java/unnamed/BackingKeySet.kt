/*
 * Every single-element operation goes straight to the backing, so changes show in both the set and
 * the backing. Bulk operations check mutability first, then defer to AbstractMutableSet, which
 * loops over add or the iterator.
 */
package unnamed

import java.io.Serializable

// Mutable set view over the keys of a HashMapBacking
class BackingKeySet(val backing: HashMapBacking) : AbstractMutableSet<Any?>(), Serializable {
    constructor() : this(HashMapBacking())

    override val size: Int
        get() = backing.size

    override fun contains(element: Any?): Boolean {
        return backing.containsKey(element)
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun add(element: Any?): Boolean {
        return backing.put(element) >= 0
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        // Checked before super, so an immutable backing fails even for an empty collection, which
        // would never reach add.
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    override fun iterator(): MutableIterator<Any?> {
        return BackingIterator(backing, 1)
    }

    override fun remove(element: Any?): Boolean {
        backing.checkIsMutable()
        // A negative index means the element is absent: the result is false and the backing is
        // unchanged.
        val i: Int = backing.indexOf(element)
        return if (i < 0) false else {
            backing.removeKeyAt(i)
            true
        }
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun clear() {
        backing.clear()
    }

    companion object {
        val EMPTY: BackingKeySet = BackingKeySet(HashMapBacking.EMPTY)
    }
}
