/*
 * A zero-argument function that, on each invoke, builds a new ViewFactoryHost from the stored
 * context, factory, composition context, state registry, key hash and view, and returns its
 * layoutNode.
 */
package unnamed

import android.content.Context
import android.view.View

class LayoutNodeFactory(
  val context: Context,
  val factory: (Any?) -> Any?,
  parentCompositionContext: ParentContextImpl?,
  val stateRegistry: StateRegistry,
  val compositeKeyHash: Int,
  val view: View

) : LambdaBase(0), () -> Any? {

  val parentCompositionContext: ParentContext? = parentCompositionContext

  /**
   * view must also be a NodeOwner, or the cast throws ClassCastException.
   */
  override fun invoke(): Any? =
    ViewFactoryHost(context, factory, parentCompositionContext, stateRegistry, compositeKeyHash,
        view as NodeOwner).layoutNode
}
