/*
 * A sequence whose iterator depends on kind: array, iterable, line reader, sequence-builder block
 * or a stored iterator.
 */
package unnamed

import java.io.BufferedReader

internal class SwitchSequence(val source: Any?, private val kind: Int) : Sequence<Any?> {
    constructor(reader: BufferedReader) : this(reader, 2)

    override fun iterator(): Iterator<Any?> {
        // Each call builds a new iterator, except the last case, which returns the same stored
        // iterator every time.
        return when (kind) {
            0 -> (source as Array<Any?>).iterator()
            1 -> (source as Iterable<Any?>).iterator()
            2 -> LineIterator(this)
            3 -> iterator(source as suspend SequenceScope<Any?>.() -> Unit)
            else -> source as Iterator<Any?>
        }
    }
}
