/*
 * A Compose layout modifier that measures its child against a size computed by zn.B from
 * observable state. It collapses to a zero-by-zero layout when that size is zero.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

internal class ChildSizeModifier(composeContext: vf) : t22(eb.n), vc2, e13 {
  val composeContext: ys5 = composeContext
  val state: MutableState<ys5>

  /**
   * Stores ab1's combination of the constructor value and the value inherited through the scope,
   * so later measurements use it.
   */
  public override fun a(scope: i13) {
    val inherited = scope.c(fu5.a) as ys5
    this.state.value = ab1(this.composeContext, inherited)
  }

  /**
   * A zero result skips measuring the child entirely. Otherwise the reported width is the child's
   * own width and the height is the computed value.
   */
  override fun d(measureScope: vv2, measurable: pv2, constraints: Long): uv2 {
    val maxDimension = (zn.B.invoke(this.state.value, measureScope) as Number).toInt()
    if (maxDimension == 0) {
      return ty1.p(measureScope, 0, 0, kx.d)
    }
    // the child gets exactly the computed height
    val childPlaceable = measurable.u(zg0.a(constraints, 0, 0, maxDimension, maxDimension, 3))
    return ty1.p(measureScope, childPlaceable.width, maxDimension, ph(5,
        childPlaceable))
  }

  /**
   * Two instances are equal when their composeContext values are equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ChildSizeModifier) return false
    return this.composeContext == other.composeContext && zn.B == zn.B
  }

  public override fun hashCode(): Int {
    return 31 * this.composeContext.hashCode() + zn.B.hashCode()
  }

  /**
   * State starts from the constructor value and uses structural equality, so storing an equal
   * value does not count as a change.
   */
  init {
    this.state = mutableStateOf(composeContext, structuralEqualityPolicy())
  }
}
