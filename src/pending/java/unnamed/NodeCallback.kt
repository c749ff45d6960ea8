package unnamed

import androidx.compose.ui.modifier.ModifierLocalConsumer

public class NodeCallback(@JvmField public val node: ModifierNode, @JvmField public val mode: Int) : () -> Unit {
  override fun invoke(): Unit {
    // Other modes require modifierLocal to be a ModifierLocalConsumer.
    if (this.mode == 0) {
      node.refreshLocals()
    } else {
      (node.modifierLocal as ModifierLocalConsumer).onModifierLocalsUpdated(node)
    }
  }
}
