package unnamed

data class OrderSetExtrasMutation(
  val id: String,
  val extras: OptionalValue<Any>
) : Mutation<Any> {
  /**
   * The same fixed id is returned for every instance, whatever id and extras hold.
   */
  override fun id(): String = "d136cb802865fe96547d1cc70b739ddf69c6a83616eaa8f638da525e5b3b1b3b"

  override fun queryDocument(): String = DOCUMENT.document()

  override fun name(): String = "OrderSetExtrasMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Variables are taken from this instance's id and extras by the paired variables adapter.
    OrderSetExtrasMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): ObjectAdapter<Any> = Adapters.obj(OrderSetExtrasMutationDataAdapter, false)

  companion object {
    @JvmField
    val DOCUMENT: OperationCompanion = OperationCompanion(24, 0)
  }
}
