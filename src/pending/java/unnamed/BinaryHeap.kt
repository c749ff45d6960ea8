/*
 * Array-backed binary min-heap of nodes ordered by compareTo. Each node records its slot and owner
 * so it can be removed in place. The size sits in a volatile field changed through an atomic
 * updater, and swap keeps each node's index equal to its slot.
 */
package unnamed

import java.util.Arrays
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class BinaryHeap {
    @JvmField
    var items: Array<HeapNode?>? = null

    @Volatile
    private var `_size$volatile` = 0

    fun add(node: HeapNode) {
        node.owner = this as HeapQueue
        // Starts at 4 slots and doubles when full: adding a fifth node to 4 slots copies into 8.
        items = if (items == null) {
            arrayOfNulls(4)
        } else if (SIZE_UPDATER[this] >= items!!.size) {
            Arrays.copyOf(items!!, SIZE_UPDATER[this] * 2)
        } else {
            items
        }
        val index = SIZE_UPDATER[this]
        SIZE_UPDATER[this] = index + 1
        items!![index] = node
        node.index = index
        siftUp(index)
    }

    /**
     * A node with no owner is already out of a heap and is skipped; the lock covers the whole
     * removal.
     */
    fun remove(node: HeapNode) {
        synchronized(this) {
            if (node.owner != null) {
                removeAt(node.index)
            }
        }
    }

    fun removeAt(index: Int): HeapNode {
        var index = index
        val items: Array<HeapNode?> = items!!
        val size = SIZE_UPDATER[this] - 1
        SIZE_UPDATER[this] = size
        // The target is swapped with the last node. It is then moved up if smaller than its parent
        // at (i-1)/2, or else moved down toward its smaller child at 2i+1 or 2i+2.
        if (index < size) {
            swap(index, size)
            if (index > 0 && items[index]!!.compareTo(items[(index - 1) / 2]!!) < 0) {
                val parent = (index - 1) / 2
                swap(index, parent)
                siftUp(parent)
            } else {
                while (index * 2 + 1 < SIZE_UPDATER[this]) {
                    var child = index * 2 + 1
                    // The right child is taken only when it is strictly smaller than the left one.
                    if (child + 1 < SIZE_UPDATER[this] && items[child + 1]!!.compareTo(items[child]!!) < 0) {
                        ++child
                    }
                    if (items[index]!!.compareTo(items[child]!!) <= 0) {
                        break
                    }
                    swap(index, child)
                    index = child
                }
            }
        }
        // After the swaps, the removed node sits at the old last slot, which is cleared and its
        // node detached.
        val result = items[SIZE_UPDATER[this]]!!
        result.owner = null
        result.index = -1
        items[SIZE_UPDATER[this]] = null
        return result
    }

    fun siftUp(idx: Int) {
        var idx = idx
        while (idx > 0) {
            val comp = items!![(idx - 1) / 2]!!
            if (comp <= items!![idx]!!) break
            swap(idx, (idx - 1) / 2)
            idx = (idx - 1) / 2
        }
    }

    fun swap(i: Int, j: Int) {
        val t = items!![i]!!
        val other = items!![j]!!
        items!![i] = other
        items!![j] = t
        other.index = i
        t.index = j
    }

    companion object {
        @JvmField
        val SIZE_UPDATER: AtomicIntegerFieldUpdater<BinaryHeap> = AtomicIntegerFieldUpdater.newUpdater(
            BinaryHeap::class.java, "_size\$volatile"
        )
    }
}
