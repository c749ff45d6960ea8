/*
 * A Sequence with two modes set by its constructor. Kind 0 is built from an initial-value function
 * and a next-value function, and kind 1 from another sequence and a DestinationNotInMapFilter.
 * iterator() hands the sequence itself to GeneratorIterator or SequenceIterator, which can then
 * reach source and transform.
 */
package unnamed

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class DelegatingSequence : Sequence<Any?> {
    private val kind: Int
    internal val source: Any
    internal val transform: Function1<*, *>

    /**
     * Each call builds a new iterator over the same source and transform.
     */
    override fun iterator(): Iterator<Any?> {
        when (kind) {
            0 -> return GeneratorIterator(this)
            else -> return SequenceIterator(this)
        }
    }

    constructor(getInitialValue: Function0<*>, getNextValue: Function1<*, *>) {
        this.kind = 0
        this.source = getInitialValue
        this.transform = getNextValue
        return
    }

    constructor(sequence: Sequence<*>, predicate: DestinationNotInMapFilter) {
        this.kind = 1
        this.source = sequence
        this.transform = predicate
        return
    }
}
