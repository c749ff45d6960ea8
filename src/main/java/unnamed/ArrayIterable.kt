/*
 * Builds an Iterable whose iterator is chosen by a numeric kind. Kinds 0 to 7 iterate a primitive
 * array, kind 8 calls a stored lambda and indexes the iterator it returns, and any other kind
 * iterates a Sequence. Each iterator() call casts source and builds a new iterator, so iteration
 * can be repeated.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

import kotlin.collections.IndexingIterator as IndexedIterator
import kotlin.jvm.internal.iterator as IntArrayIterator
import kotlin.jvm.internal.iterator as LongArrayIterator
import kotlin.jvm.internal.iterator as ShortArrayIterator
import kotlin.jvm.functions.Function0

class ArrayIterable(
    private val source: Any,
    private val kind: Int
) : Iterable<Any?> {
    /**
     * A lambda is stored as kind 8, so every iterator() call invokes it again instead of reusing
     * one iterator.
     */
    constructor(iteratorFactory: () -> Iterator<Any?>) : this(iteratorFactory, 8)

    override fun iterator(): Iterator<Any?> {
        // A source whose type does not match its kind is not rejected at construction; the cast
        // throws ClassCastException only when iterator() runs.
        when (kind) {
            0 -> {
                val bytes = source as ByteArray
                return ByteArrayIterator(bytes)
            }
            1 -> {
                val shorts = source as ShortArray
                return ShortArrayIterator(shorts)
            }
            2 -> {
                val ints = source as IntArray
                return IntArrayIterator(ints)
            }
            3 -> {
                val longs = source as LongArray
                return LongArrayIterator(longs)
            }
            4 -> {
                val floats = source as FloatArray
                return FloatArrayIterator(floats)
            }
            5 -> {
                val doubles = source as DoubleArray
                return DoubleArrayIterator(doubles)
            }
            6 -> {
                val booleans = source as BooleanArray
                return BooleanArrayIterator(booleans)
            }
            7 -> {
                val chars = source as CharArray
                return CharArrayIterator(chars)
            }
            8 -> {
                val factory = source as Function0<*>
                // IndexingIterator pairs each element with its position, so this kind yields
                // IndexedValue entries rather than the raw elements.
                return IndexedIterator(factory.invoke() as Iterator<Any?>)
            }
            else -> {
                // Any kind outside 0 to 8 lands here, and source is treated as a Sequence.
                val seq = source as Sequence<Any?>
                return seq.iterator()
            }
        }
    }
}
