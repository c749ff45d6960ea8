package unnamed

data class OrderFeedbackMutation(
  val id: String,
  val rating: wd3<Feedback?>,
  val message: wd3<String?>
) : e43<OrderFeedbackMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun b(): String = OPERATION_DOCUMENT

  override fun c(writer: j92, customScalarAdapters: sn0) {
    OrderFeedbackMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun a(): u93<Data> = w6.c(OrderFeedbackMutation_ResponseAdapter.Data, false)

  companion object {
    const val OPERATION_ID: String =
        "19b1b8f89bcd142eef59d82e1c05b83a4cd0322612fa9d0b2d81537d310873b1"

    // The rating variable is sent as the dropoff argument. Fields come from the PayloadWithOrder
    // and PayloadWithErrors fragments, which map onto Order and Error.
    val OPERATION_DOCUMENT: String =
        "mutation OrderFeedback(\$id: ID!, \$rating: Feedback, \$message: String) {\n" +
        "  orderFeedback(id: \$id, dropoff: \$rating, message: \$message) {\n" +
        "    __typename\n" +
        "    ...PayloadWithOrder\n" +
        "    ...PayloadWithErrors\n" +
        "  }\n" +
        "}"

    const val OPERATION_NAME: String = "OrderFeedback"
  }

  data class Data(
    val orderFeedback: OrderFeedback?
  ) : DataHolder

  /**
   * Both order and errors are nullable, so callers must handle either being absent.
   */
  data class OrderFeedback(
    val __typename: String,
    val order: Order?,
    val errors: List<Error>?
  )

  data class Order(
    val __typename: String,
    val rideFragment: RideFragment
  )

  data class Error(
    val __typename: String,
    val code: String?,
    val field: String?,
    val message: String?
  )
}
