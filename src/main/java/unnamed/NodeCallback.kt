@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package unnamed

import androidx.compose.ui.node.BackwardsCompatNode as ModifierNode
import androidx.compose.ui.modifier.ModifierLocalConsumer

public class NodeCallback(@JvmField public val node: ModifierNode, @JvmField public val mode: Int) : () -> Unit {
  /**
   * Runs as a no-argument callback. With mode 0 the node refreshes its modifier-local consumer.
   * With any other mode the node's element is notified directly and the node itself is passed as
   * the scope.
   */
  override fun invoke(): Unit {
    // Other modes require element to be a ModifierLocalConsumer.
    if (this.mode == 0) {
      node.updateModifierLocalConsumer()
    } else {
      (node.element as ModifierLocalConsumer).onModifierLocalsUpdated(node)
    }
  }
}
