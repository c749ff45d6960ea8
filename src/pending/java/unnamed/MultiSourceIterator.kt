package unnamed

import android.view.ViewGroup

/**
 * Iterates many kinds of source through one index, chosen by the mode code. The typed constructors
 * set modes 2 to 5 and 7. Modes 0 (IndexedSource), 1 (ViewGroup children) and 6 (BaseList) come
 * only from the primary constructor. hasNext and next both switch on mode, and any unknown mode is
 * treated as an object array.
 */
public open class MultiSourceIterator(
  @JvmField public val source: Any?,
  @JvmField public val mode: Int,
) : MutableIterator<Any?> {
  @JvmField
  public var index: Int = 0

  public constructor(array: Array<out Any?>) : this(array, 7)

  public constructor(array: ByteArray) : this(array, 2)

  public constructor(array: IntArray) : this(array, 3)

  public constructor(array: LongArray) : this(array, 4)

  public constructor(array: ShortArray) : this(array, 5)

  final override fun hasNext(): Boolean {
    val size: Int =
        when (this.mode) {
          0 -> (source as IndexedSource).getSize()
          1 -> (source as ViewGroup).getChildCount()
          2 -> (source as ByteArray).size
          3 -> (source as IntArray).size
          4 -> (source as LongArray).size
          5 -> (source as ShortArray).size
          6 -> (source as BaseList<*>).size
          else -> (source as Array<*>).size
        }
    // The size is read on every call, so a source that grows or shrinks during iteration is seen
    // right away.
    return index < size
  }

  final override fun next(): Any? =
      when (this.mode) {
        0 -> (source as IndexedSource).get(index++)
        1 -> (source as ViewGroup).getChildAt(index++) ?: throw IndexOutOfBoundsException()
        2 -> {
          val array = source as ByteArray
          if (index >= array.size) throw NoSuchElementException(index.toString())
          // Signed values come back as unsigned: a byte of -1 yields the UByte 255. The Int, Long
          // and Short branches below convert in the same way.
          array[index++].toUByte()
        }
        3 -> {
          val array = source as IntArray
          if (index >= array.size) throw NoSuchElementException(index.toString())
          array[index++].toUInt()
        }
        4 -> {
          val array = source as LongArray
          if (index >= array.size) throw NoSuchElementException(index.toString())
          array[index++].toULong()
        }
        5 -> {
          val array = source as ShortArray
          if (index >= array.size) throw NoSuchElementException(index.toString())
          array[index++].toUShort()
        }
        6 -> {
          if (!hasNext()) throw NoSuchElementException()
          (source as BaseList<*>)[index++]
        }
        else -> {
          try {
            (source as Array<*>)[index++]
          } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment made before the failed access, so a failed next leaves the
            // position where it was.
            index--
            throw NoSuchElementException(e.message)
          }
        }
      }

  /**
   * Only the ViewGroup mode can remove. It removes the child just returned and steps the index
   * back. For example, after next returns child 2 the index is 3; remove deletes child 2 and sets
   * the index to 2, so the child that shifts into slot 2 is returned next.
   */
  final override fun remove() {
    if (mode == 1)
      (source as ViewGroup).removeViewAt(--index)
    else
      throw UnsupportedOperationException("Operation is not supported for read-only collection")
  }
}
