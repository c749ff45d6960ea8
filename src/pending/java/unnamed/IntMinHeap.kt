/*
 * Keeps integers in an array-backed binary heap where each parent is at least as large as its
 * children, so poll returns and removes the largest value. offer sifts the new value up, but skips
 * it when it equals the root or the value ListUtils.elementAt gives for index 1. poll removes
 * every copy of the root by repeatedly moving the last element to the top and sifting it down.
 */
package unnamed

class IntMinHeap(
    private val heap: MutableList<Int> = mutableListOf()
) {
    fun offer(element: Int) {
        if (heap.isNotEmpty() && (element == heap[FIRST_ELEMENT_IDX] || element == ListUtils.elementAt(heap, SECOND_ELEMENT_IDX)))
            return
        var idx = heap.size
        heap += element
        while (idx > FIRST_ELEMENT_IDX) {
            // Equals (idx - 1) / 2; for idx 4 this gives (5 ushr 1) - 1 = 1.
            val parentIdx = ((idx + 1) ushr 1) - 1
            val p = heap[parentIdx]
            if (element <= p)
                break
            heap[idx] = p
            idx = parentIdx
        }
        heap[idx] = element
    }

    fun poll(): Int {
        if (!(heap.size > FIRST_ELEMENT_IDX)) {
            Errors.fail("Set is empty")
        }
        val best = heap[FIRST_ELEMENT_IDX]
        // remove all duplicates:
        while (heap.isNotEmpty() && (best == heap[FIRST_ELEMENT_IDX])) {
            heap[FIRST_ELEMENT_IDX] = heap.last()
            heap.removeAt(heap.size - 1)
            val size = heap.size
            val half = heap.size ushr 1
            var i = 0
            // Only indices below size / 2 have a left child. The larger child is swapped up for as
            // long as it exceeds the parent.
            while (i < half) {
                val c = heap[i]
                val cr = (i + 1) * 2
                val cl = cr - 1
                val l = heap[cl]
                if (cr < size) {
                    val r = heap[cr]
                    if (r > l) {
                        if (r > c) {
                            heap[i] = r
                            heap[cr] = c
                            i = cr
                            continue
                        }
                        break
                    }
                }
                if (l <= c) break
                heap[i] = l
                heap[cl] = c
                i = cl
            }
        }
        return best
    }

    companion object {
        private const val FIRST_ELEMENT_IDX = 0
        private const val SECOND_ELEMENT_IDX = 1
    }
}
