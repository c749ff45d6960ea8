/*
 * A two-argument suspend lambda that runs WebSocketReader.readLoop on the reader stored in holder.
 * invoke builds a fresh copy bound to the given continuation and starts it. invokeSuspend is a
 * state machine: state 0 starts the loop and state 1 handles the resume after it suspended.
 */
package unnamed

class SuspendCollectorLambda(
    private val holder: ValueHolder,
    completion: Continuation2?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    private var state = 0

    /**
     * value is ignored, and only holder is carried into the copy.
     */
    override fun create(value: Any?, completion: Continuation2): Continuation2 {
        return SuspendCollectorLambda(this.holder, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope2, p2 as Continuation2) as SuspendCollectorLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val state = this.state
        if (state != 0) {
            if (state != 1) {
                // Any other state means the coroutine was resumed without first being started.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Clock.throwOnFailure(result)
        } else {
            Clock.throwOnFailure(result)
            // !! throws if holder has no value at this point.
            val value = this.holder.value!!
            val reader = value as WebSocketReader
            // The state is set before the call, so if readLoop suspends, the later resume takes
            // the state 1 branch and finishes with Unit.
            this.state = 1
            if (WebSocketReader.readLoop(reader, this) == suspended) {
                return suspended
            }
        }
        return Unit
    }
}
