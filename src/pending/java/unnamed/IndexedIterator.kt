/*
 * Iterator with two modes: mode 0 pairs each element with a running position as IndexedValue, and
 * mode 1 yields a sequence's elements after skipping its first count. In mode 1, index holds how
 * many elements are still to be skipped.
 */
package unnamed

class IndexedIterator private constructor(
    val mode: Int,
    val iterator: Iterator<Any?>,
    var index: Int
) : Iterator<Any?> {

    constructor(iterator: Iterator<Any?>) : this(0, iterator, 0)

    // Iterates the source sequence after skipping its first elements
    constructor(sequence: SkippingSequence) : this(1, sequence.sequence.iterator(), sequence.count)

    override fun hasNext(): Boolean {
        when (mode) {
            0 -> return iterator.hasNext()
            else -> {
                // Skipping runs on the first hasNext or next call, so the source is consumed
                // lazily; once index hits 0 the loop does nothing.
                while (index > 0 && iterator.hasNext()) {
                    iterator.next()
                    index--
                }
                return iterator.hasNext()
            }
        }
    }

    override fun next(): Any? {
        when (mode) {
            0 -> {
                // After Int.MAX_VALUE elements the post-increment wraps c to a negative value.
                val c = index++
                // overflow should result in throwing the exception
                if (c < 0) {
                    CollectionsKt2.throwIndexOverflow()
                }
                val value = iterator.next()
                val v = value
                val value1 = IndexedValue(c, v)
                return value1
            }
            else -> {
                while (index > 0 && iterator.hasNext()) {
                    iterator.next()
                    index--
                }
                // Throws NoSuchElementException when the source had no more than count elements.
                return iterator.next()
            }
        }
    }
}
