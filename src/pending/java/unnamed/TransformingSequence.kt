/*
 * Wraps a sequence and a transformer, and hands iteration to a SequenceIterator built over this
 * object.
 */
package unnamed

internal class TransformingSequence<T, R>(
    val sequence: Sequence<T>,
    val transformer: (T) -> R,
) : Sequence<R> {

    val iterator: (Any?) -> Any? = identityTransform

    override fun iterator(): Iterator<R> {
        return SequenceIterator<R>(this@TransformingSequence)
    }
}
