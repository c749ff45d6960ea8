/*
 * A read-only list that works in one of two modes, fixed by the constructor. Mode 0 shows a
 * delegate list in reverse order. Mode 1 exposes regex match groups as strings. Every override
 * switches on mode: mode 0 reads by index from the end and iterates with ReversedListIterator.
 * Mode 1 reads groups from the matcher, turns unmatched groups into empty strings and rejects
 * non-String elements in searches.
 */
package unnamed

import kotlin.ranges.IntRange

class ReversedListView : BaseList<Any?> {
     /**
      * 0 for a reversed delegate list, 1 for matcher groups; source is cast according to this
      * value.
      */
     val mode: Int
     val source: Any

    constructor(delegate: List<Any?>) {
        mode = 0
        source = delegate
    }

    constructor(matcher: MatcherResult) {
        mode = 1
        source = matcher
    }

    override fun contains(element: Any?): Boolean = when (mode) {
        // A group is always a String, so any other element is reported absent without a search.
        1 -> if (element !is String) false else super.contains(element)
        else -> super.contains(element)
    }

    override fun get(index: Int): Any? = when (mode) {
        // With a delegate of size 4, index 0 reads delegate element 3 and index 3 reads element 0.
        // Index -1 or 4 throws IndexOutOfBoundsException.
        0 -> {
            val l = source as List<Any?>
            if (index < 0 || index > CollectionHelpers.lastIndex(this)) {
                throw IndexOutOfBoundsException(
                    SharedHelpers.startMessage("Element index ", index, " must be in range [")
                        .append(IntRange(0, CollectionHelpers.lastIndex(this))).append("].").toString()
                )
            }
            // Index counted from the end of the delegate list
            l.get(CollectionHelpers.lastIndex(this) - index)
        }
        else -> (source as MatcherResult).matcher.group(index) ?: ""
    }

    override val size: Int
        get() = when (mode) {
            // Group 0 is the whole match, so a pattern with two groups gives size 3.
            0 -> (source as List<*>).size
            else -> (source as MatcherResult).matcher.groupCount() + 1
        }

    override fun indexOf(element: Any?): Int = when (mode) {
        1 -> if (element !is String) -1 else super.indexOf(element)
        else -> super.indexOf(element)
    }

    override fun iterator(): Iterator<Any?> = when (mode) {
        // Mode 0 iteration goes through ReversedListIterator from index 0, so it visits the
        // delegate's last element first.
        0 -> listIterator(0)
        else -> super.iterator()
    }

    override fun lastIndexOf(element: Any?): Int = when (mode) {
        1 -> if (element !is String) -1 else super.lastIndexOf(element)
        else -> super.lastIndexOf(element)
    }

    override fun listIterator(): ListIterator<Any?> = when (mode) {
        0 -> listIterator(0)
        else -> super.listIterator()
    }

    override fun listIterator(index: Int): ListIterator<Any?> = when (mode) {
        0 -> ReversedListIterator(this, index)
        else -> super.listIterator(index)
    }
}
