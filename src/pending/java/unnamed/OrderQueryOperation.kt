/*
 * Describes the OrderQuery operation as a data class with one id variable, so two instances with
 * equal id are equal; serializeVariables hands this instance to writeOrderQueryVariables, and
 * responses are parsed through OrderQueryOperation_ResponseAdapter.Data.
 */
package unnamed

/**
 * Query OrderQuery
 */
public data class OrderQueryOperation(
public val id: ContentType,
) : Query<OrderQueryData> {
  public override fun document(): String = DOCUMENT_SOURCE.document()

  public override fun name(): String = "OrderQuery"

  public override fun id(): String =
      "285ad51e64c69c69bc17af6a9489f2185acb14fd16816648b24d23a4e0a5bb18"

  public override fun adapter(): Adapter<OrderQueryData> =
      OrderQueryOperation_ResponseAdapter.Data.obj(false)

  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    writeOrderQueryVariables(writer, customScalarAdapters, this)
  }

  public override fun toString(): String = "OrderQuery(id=$id)"

  public companion object {
    @JvmField
    public val DOCUMENT_SOURCE: OperationDocumentSource = OperationDocumentSource(21, 0)
  }
}
