/*
 * Runs one message sent to a PersistentStore as a resumable coroutine body. A ReadRequest reads
 * and initialises the store depending on its current state, an UpdateRequest goes to
 * PersistentStore.handleUpdate, and any other message finishes at once. label records the step, so
 * a resumption after suspension only checks the result and returns Unit.
 */
package unnamed

class EventCollectorLambda(
    val store: PersistentStore,
    completion: CoroutineContinuation?
) : SuspendLambdaBase(2, completion), (Any?, Any?) -> Any? {

    var label = 0

    var message: Any? = null

    /**
     * Each invocation gets a fresh instance holding its message, so separate messages never share
     * label or message.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        val lambda = EventCollectorLambda(store, completion)
        lambda.message = value
        return lambda
    }

    override fun invoke(x0: Any?, x1: Any?): Any? =
        (create(x0 as StoreMessage, x1 as CoroutineContinuation) as EventCollectorLambda).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val label = this.label
        // Labels 1 and 2 are resumptions after readAndInit or handleUpdate suspended. Any other
        // nonzero label means resume was called without a prior invoke.
        if (label != 0) {
            if (label != 1 && label != 2) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            throwIfFailure(result)
        } else {
            throwIfFailure(result)
            val event = this.message as StoreMessage
            val store = this.store
            if (event is ReadRequest) {
                // label is set before the call that may suspend, so the resumption lands in the
                // branch above.
                this.label = 1
                val state = store.stateFlow.value as StoreState
                var outcome: Any?
                if (state !is LoadedState) {
                    if (state is ErrorState) {
                        // Only re-read when the failure is the one the request already saw
                        if (state === event.lastState) {
                            outcome = store.readAndInit(this)
                            if (outcome !== suspended) {
                                outcome = Unit
                            }
                        } else {
                            outcome = Unit
                        }
                    } else if (state == UninitializedState) {
                        outcome = store.readAndInit(this)
                        if (outcome !== suspended) {
                            outcome = Unit
                        }
                    } else {
                        if (state is FinalState) {
                            throw IllegalStateException("Can't read in final state.")
                        }
                        outcome = Unit
                    }
                } else {
                    outcome = Unit
                }
                if (outcome === suspended) {
                    return suspended
                }
            } else if (event is UpdateRequest) {
                this.label = 2
                if (PersistentStore.handleUpdate(store, event, this) === suspended) {
                    return suspended
                }
            }
        }
        return Unit
    }
}
