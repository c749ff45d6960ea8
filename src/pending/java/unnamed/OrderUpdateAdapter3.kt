/*
 * Converts OrderUpdateData2 to and from GraphQL JSON with orderUpdate as its one root field. The
 * nested object is delegated to OrderPayAdapter, wrapped so that null is allowed.
 */
package unnamed

public object OrderUpdateAdapter3 : GraphAdapter<OrderUpdateData2> {
  public val ROOT_FIELD_NAMES: List<String> = listOf("orderUpdate")

  public override fun write(
    `writer`: GraphJsonWriter,
    customScalarAdapters: ScalarAdapters,
    `value`: OrderUpdateData2,
  ) {
    writer.name("orderUpdate")
    Adapters.nullable(Adapters.obj(OrderPayAdapter, false)).write(writer, customScalarAdapters, value.orderUpdate)
  }

  public override fun read(`reader`: GraphJsonReader, customScalarAdapters: ScalarAdapters):
      OrderUpdateData2 {
    var orderUpdate: OrderUpdate3? = null
    // The loop reads fields until selectName returns anything other than 0; if the field never
    // appears, orderUpdate stays null.
    while (true) {
      when (reader.selectName(ROOT_FIELD_NAMES)) {
        0 -> orderUpdate = Adapters.nullable(Adapters.obj(OrderPayAdapter, false)).read(reader,
            customScalarAdapters) as OrderUpdate3?
        else -> break
      }
    }
    return OrderUpdateData2(orderUpdate = orderUpdate)
  }
}
