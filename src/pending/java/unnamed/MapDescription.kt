/*
 * Wraps a map with an optional label, which toString shows as "Map (label)", or "Map (null)" when
 * unset.
 */
package unnamed

import java.util.LinkedHashMap

internal class MapDescription(map: LinkedHashMap<*, *>) : wt2() {
  val map: Map<*, *> = map
  var label: String? = null

  override fun toString(): String {
    return "Map (" + this.label + ")"
  }
}
