package unnamed

import java.util.UUID

/**
 * Holds the options of a request for [operation].
 * @param D : the type of [Operation.Data] returned by the operation
 */
class ApolloRequestBuilder<D : Operation.Data>(
    val operation: Operation<D>,
) {
  /**
   * A null value means the option was never set on this builder.
   */
  var cachePolicy: CachePolicy? = null
  var interceptors: List<ApolloInterceptor>? = null
  var sendApqExtensions: Boolean? = null
  var enableAutoPersistedQueries: Boolean? = null
  var canBeBatched: Boolean? = null
  var skipCache: Boolean? = null
  /**
   * Every builder gets its own random UUID when it is created.
   */
  val requestUuid: UUID = UUID.randomUUID()

  var executionContext: ExecutionContext = ExecutionContext.Empty

  fun addExecutionContext(executionContext: ExecutionContext) {
    // The given context is added to the current one instead of replacing it.
    this.executionContext += executionContext
  }
}
