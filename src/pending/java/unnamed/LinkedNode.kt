package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * A doubly linked node whose links are read and swapped through field updaters. next may hold the
 * closed marker, and removal links each side to the nearest live neighbour.
 */
public abstract class LinkedNode(prev: LinkedNode?) {

  @Volatile
  private var `_next$volatile`: Any? = null

  @Volatile
  private var `_prev$volatile`: Any? = prev

  public fun clearPrev() {
    prevUpdater.set(this, null)
  }

  public fun getNext(): LinkedNode? {
    val next = nextUpdater.get(this)
    // The closed marker means there is no next node
    if (next === ListSymbols.CLOSED) {
      return null
    }
    return next as LinkedNode?
  }

  public fun remove() {
    // The last node is never unlinked
    if (getNext() == null) {
      return
    }
    outer@ while (true) {
      val prevUpdater = LinkedNode.prevUpdater
      // Nearest previous node that is not removed
      var prev = prevUpdater.get(this) as LinkedNode?
      while (prev != null && prev.isRemoved()) {
        prev = prevUpdater.get(prev) as LinkedNode?
      }

      // Nearest next node that is not removed, stopping at the tail
      var next: LinkedNode = getNext()!!
      while (next.isRemoved()) {
        next = next.getNext() ?: break
      }
      while (true) {
        val current = prevUpdater.get(next)
        // A next node with no prev keeps a null prev instead of being linked back.
        val newPrev = if ((current as LinkedNode?) == null) null else prev
        do {
          // If the swap fails but prev is unchanged, it is retried here. Any other change falls
          // through to reread next's prev.
          if (prevUpdater.compareAndSet(next, current, newPrev)) {
            if (prev != null) {
              nextUpdater.set(prev, next)
            }
            // Retry when a neighbour was removed concurrently
            if (next.isRemoved() && next.getNext() != null || prev != null && prev.isRemoved()) {
              continue@outer
            }
            return
          }
        } while (prevUpdater.get(next) === current)
      }
    }
  }

  public abstract fun isRemoved(): Boolean

  companion object {

    @JvmField
    val nextUpdater: AtomicReferenceFieldUpdater<LinkedNode, Any> =
      AtomicReferenceFieldUpdater.newUpdater(LinkedNode::class.java, Any::class.java, "_next\$volatile")

    @JvmField
    val prevUpdater: AtomicReferenceFieldUpdater<LinkedNode, Any> =
      AtomicReferenceFieldUpdater.newUpdater(LinkedNode::class.java, Any::class.java, "_prev\$volatile")
  }
}
