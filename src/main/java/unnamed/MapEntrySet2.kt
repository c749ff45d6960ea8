/*
 * Base for a mutable set of map entries whose membership test and removal pass through overridable
 * hooks; subclasses must supply containsEntry.
 */
package unnamed

import kotlin.collections.AbstractMutableSet as MutableSetBase

abstract class MapEntrySet2 : MutableSetBase<Map.Entry<*, *>> {
    constructor() : super()

    constructor(variant: Int) : super()

    /**
     * Default removal goes to the inherited set logic; subclasses override this to remove from
     * their backing store.
     */
    open fun removeEntry(entry: Map.Entry<*, *>): Boolean {
        return super.remove(entry)
    }

    final override fun contains(element: Map.Entry<*, *>): Boolean {
        return containsEntry(element)
    }

    final override fun remove(element: Map.Entry<*, *>): Boolean {
        return removeEntry(element)
    }

    abstract fun containsEntry(entry: Map.Entry<*, *>): Boolean
}
