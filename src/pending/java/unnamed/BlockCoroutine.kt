package unnamed

import kotlin.coroutines.CoroutineContext

class BlockCoroutine(
    callerFrame: CallerFrame?,
    context: CoroutineContext,
    block: SuspendBlock,
) : ResumableFrame(callerFrame, context) {
    /**
     * 0 means not started, 1 means the block is running or suspended, and 2 means completed.
     */
    var state = 0
    val block: Function1<*, *> = block
    override fun invokeSuspend(result: Any?): Any? {
        when (state) {
            0 -> {
                state = 1
                // A failed result is rethrown before the block runs.
                ResultChecks.throwOnFailure(result)
                // If the block suspends, its result arrives in a later call that runs branch 1.
                return (block as Function1<Any?, Any?>)(this)
            }
            1 -> {
                state = 2
                ResultChecks.throwOnFailure(result)
                return result
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
