/*
 * Pairs a __typename with an OrderFragment; toString labels it Order.
 */
package unnamed

public data class OrderData2(
public val `__typename`: String,
public val orderFragment: OrderFragment,
) {
  public override fun toString(): String =
      "Order(__typename=$__typename, orderFragment=$orderFragment)"
}
