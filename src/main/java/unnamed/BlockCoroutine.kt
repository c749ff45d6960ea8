/*
 * Wraps a one-argument function as a resumable coroutine frame: the first invokeSuspend runs block
 * with this frame as its continuation, and the next resume returns the value it brings.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl as ResumableFrame
import kotlin.coroutines.CoroutineContext

class BlockCoroutine(
    callerFrame: Continuation<Any?>?,
    context: CoroutineContext,
    block: Function1<*, *>,
) : ResumableFrame(callerFrame, context) {
    /**
     * 0 before start, 1 after block began, 2 once done; any resume in state 2 throws, and both
     * live steps rethrow a failed result first.
     */
    var state = 0
    val block: Function1<*, *> = block
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (state) {
            0 -> {
                state = 1
                result.throwOnFailure()
                return (block as Function1<Any?, Any?>)(this)
            }
            1 -> {
                state = 2
                result.throwOnFailure()
                return result.getOrNull()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
