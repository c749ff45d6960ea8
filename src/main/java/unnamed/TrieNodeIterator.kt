/*
 * List iterator over a persistent vector trie whose nodes are arrays of up to 32 entries, with
 * each level picking 5 bits of the index. path holds the chain of nodes from the root down to the
 * current leaf. After each step, only the levels below the deepest node shared with the new index
 * are refilled. At the end position the path stays on the last element and endReached is set, so
 * previous can return that element without moving.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractListIterator
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.indexSegment
import java.util.NoSuchElementException

class TrieIterator<E>(root: Array<Any?>, index: Int, size: Int, private var depth: Int) : AbstractListIterator<E>(index, size) {

    // Nodes from the root down to the current leaf.
    private var path = arrayOfNulls<Any?>(depth)
    private var endReached = false

    init {
        path[0] = root
        // At index == size there is no element, so the path is filled for index - 1 and endReached
        // records that one-step offset.
        endReached = index == size
        fillPath(index - (if (endReached) 1 else 0), 1)
    }

    fun currentValue(): E {
        // The lowest 5 bits pick the slot in the leaf; for example, index 37 gives 37 and 31 = 5.
        val level = index and 0x1F
        path.let {
            val current = it[depth - 1]
            @Suppress("UNCHECKED_CAST")
            return (current as Array<*>)[level] as E
        }
    }

    fun fillPath(index: Int, fromLevel: Int) {
        // The shift starts at the bits for level fromLevel. With depth 3 and fromLevel 1, shift 10
        // picks bits 10 to 14 for level 1, then shift 5 for level 2.
        var shift = (depth - fromLevel) * 5
        for (level in fromLevel until depth) {
            path[level] = (path[level - 1] as Array<*>)[indexSegment(index, shift)]
            shift -= 5
        }
    }

    fun moveUpTo(i: Int) {
        var bitsToSkip = 0
        // Counts the low 5-bit segments equal to i, which are the levels whose node changed. For a
        // step from 63 to 64 at depth 3: the segment at shift 0 is 0, at shift 5 it is 2, so
        // bitsToSkip is 5 and only level 2 is refilled.
        while (indexSegment(index, bitsToSkip) == i) bitsToSkip += 5

        // Zero means the new index is in the same leaf, so path already fits.
        if (bitsToSkip > 0) {
            val depthBelowCommonRoot = bitsToSkip / 5
            val commonRootDepth = depth - 1 - depthBelowCommonRoot
            fillPath(index, commonRootDepth + 1)
        }
    }

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        val result = currentValue()
        index++

        if (index == size) {
            endReached = true
        } else moveUpTo(0)

        return result
    }

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()
        index--

        if (endReached) {
            endReached = false
            return currentValue()
        }
        moveUpTo(0x1F)
        return currentValue()
    }

}
