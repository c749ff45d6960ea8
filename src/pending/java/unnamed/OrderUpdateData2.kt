package unnamed

/**
 * A root payload holder.
 */
data class OrderUpdateData2(
  val orderUpdate: OrderUpdate3?
) : DataHolder {
  /**
   * Prints under the name Data, not OrderUpdateData2.
   */
  override fun toString(): String = "Data(orderUpdate=$orderUpdate)"
}
