/*
 * Records in resultRef the first emitted value that passes the predicate, then throws an
 * AbortFlowException owned by this collector to stop collection.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

class FirstFlowCollector(
    val predicate: suspend (Any?) -> Boolean,
    val resultRef: ValueRef
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (predicate(value)) {
            resultRef.value = value
            throw AbortFlowException(this)
        }
    }
}
