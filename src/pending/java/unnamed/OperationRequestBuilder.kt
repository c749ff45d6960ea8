/*
 * Collects the parts of a Request for one operation. The constructor fixes the operation and the
 * cache headers, while the mutable fields start as an empty execution context, no errors, no
 * extensions and persisted queries off. build copies all of them into a new Request.
 */
package unnamed

import java.util.UUID

/**
 * Builder for a [Request]
 */
class OperationRequestBuilder<D : Operation.Data>(
    val operation: Operation<D>,
    var requestUuid: UUID,
    val cacheHeaders: DataHolder?
) {

    var executionContext: ExecutionContext = EmptyExecutionContext
    var errors: kotlin.collections.List<kotlin.Any?>? = null
    var extensions: kotlin.collections.Map<kotlin.String, kotlin.Any?>? = null
    var useAutoPersistedQueries: kotlin.Boolean = false

    /**
     * Null extensions become an empty map in the built Request, while errors stay nullable.
     */
    fun build(): Request<D> {
        return Request(
            requestUuid = this.requestUuid,
            operation = this.operation,
            cacheHeaders = this.cacheHeaders,
            errors = this.errors,
            extensions = this.extensions.orEmpty(),
            executionContext = this.executionContext,
            useAutoPersistedQueries = this.useAutoPersistedQueries
        )
    }
}
