/*
 * Wraps a list with an optional key function and a mutable selection. Each instance gets a
 * distinct, increasing uniqueId from a shared counter. Equality and hashing use only items,
 * selection and predicate, so two instances can be equal while having different ids.
 */
package unnamed

class KeyedItems<T>(
  val items: List<T>,
  val predicate: ((T) -> Any?)?,
) {
  var selection: Rect2? = null

  companion object {
    val lock = SyncLock()
    var instanceCounter = 0
  }

  /**
   * The counter is read and bumped under the shared lock, so instances built on different threads
   * get different ids; the first is 1.
   */
  val uniqueId = synchronized(lock) {
    ++instanceCounter
  }

  /**
   * uniqueId is left out, so equal content compares equal whatever the ids.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is KeyedItems<*>) return false

    if (items != other.items) return false
    if (selection != other.selection) return false
    if (predicate != other.predicate) return false

    return true
  }

  override fun hashCode(): Int {
    var result = items.hashCode()
    result = 31 * result + (selection?.hashCode() ?: 0)
    result = 31 * result + (predicate?.hashCode() ?: 0)
    return result
  }
}
