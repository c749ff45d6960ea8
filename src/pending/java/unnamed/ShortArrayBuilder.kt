/*
 * A growable short buffer. storage must be assigned before use, and build copies only the first
 * position elements.
 */
package unnamed

class ShortArrayBuilder : Builder<ShortStorage>() {
  override val size: Int get() = position

  lateinit var storage: ShortArray
  var position = 0

  override fun ensureCapacity(other: Int) {
    val storage = this.storage
    if (storage.size < other) {
      val doubled = storage.size * 2
      // Grows to at least other, doubling when doubling is larger: size 4 asked for 5 becomes 8,
      // asked for 20 becomes 20.
      this.storage = storage.copyOf(if (other < doubled) doubled else other)
    }
  }

  public override fun build(): ShortStorage {
    return ShortStorage(storage.copyOf(position))
  }
}
