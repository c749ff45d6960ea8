@file:Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The reconnection settings of the connection's options. */
typealias ConnectionOptions = Options

/** A coroutine scope whose operations run one at a time, in order, off the caller's thread. */
class OperationScope : CoroutineScope {
  override val coroutineContext = SupervisorJob() + Dispatchers.IO.limitedParallelism(1)

  fun dispatch(operation: suspend () -> Unit) {
    CoroutineSupport.launch(this) { operation() }
  }
}

object CoroutineSupport {
  fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) = scope.launch(block = block)
}

/** Waits delay ms, then runs the operation. */
class DelayedOperation(
    private val delay: Long,
    scope: OperationScope,
    private val operation: suspend () -> Unit,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    delay(delay)
    operation()
  }
}

/** ConnectionMonitor.reconnectIfNeeded as a suspend operation. */
class ReconnectIfNeeded(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), suspend () -> Unit {
  override suspend fun invoke() = (receiver as ConnectionMonitor).reconnectIfNeeded()
}
