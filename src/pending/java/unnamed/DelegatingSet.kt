/*
 * Read-only Set whose size, emptiness and membership queries go to a BackingStore. Subclasses must
 * supply iteration but cannot override these members.
 */
package unnamed

internal abstract class DelegatingSet constructor(val delegate: BackingStore) : Set<Any?> {

    final override val size: Int
        get() = delegate.size

    final override fun isEmpty(): Boolean = delegate.isEmpty()

    final override fun containsAll(elements: Collection<Any?>): Boolean = elements.all { contains(it) }

    final override fun contains(element: Any?): Boolean = delegate.contains(element)
}
