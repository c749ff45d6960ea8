/*
 * Builds a coroutine context as a left-leaning chain, where each node holds one element plus the
 * rest of the context to its left. Lookup walks leftward node by node and only recurses once it
 * reaches a non-chain tail. Fold visits the left side before this node's element. Removal rebuilds
 * only the nodes that change.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

class CombinedContext(val element: Element, val left: CoroutineContext): CoroutineContext {

  override fun <E : Element> get(key: Key<E>): E? {
    var cur = this
    while (true) {
      // This node's element is checked before anything further left, so it wins over a same-key
      // element deeper in the chain.
      cur.element[key]?.let { return it }
      val next = cur.left
      if (next !is CombinedContext) return next[key]
      cur = next
    }
  }

  override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
    operation(left.fold(initial, operation), element)

  override fun minusKey(key: Key<*>): CoroutineContext {
    // When this node holds the key, dropping it leaves just the left side, unchanged.
    element[key]?.let { return left }
    val newRight = left.minusKey(key)
    return when {
      // Returning this when nothing was removed avoids building a new node.
      newRight === left -> this
      // When the left side collapses to empty, the lone element is itself a context, so no wrapper
      // node is needed.
      newRight === EmptyCoroutineContext -> element
      else -> CombinedContext(element, newRight)
    }
  }
}
