/*
 * Drives a suspend lambda that runs block through repeatOnLifecycle on lifecycleOwner's Lifecycle
 * with the CREATED state. invoke creates a fresh copy through create and starts it. State 0 calls
 * repeatOnLifecycle and returns COROUTINE_SUSPENDED if that call suspends. The resume lands in
 * state 1, which rethrows any failure and returns Unit. Any other label throws
 * IllegalStateException.
 */
package unnamed

class LifecycleRepeatCoroutine(
    val lifecycleOwner: LifecycleCoroutineScope,
    val block: Function2<CoroutineScope, Continuation<Unit>, Any?>,
    continuation: Continuation<*>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    var label: Int = 0


    override fun create(value: Any?, continuation: Continuation<*>): Continuation<*> {
        return LifecycleRepeatCoroutine(lifecycleOwner, block, continuation)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as LifecycleRepeatCoroutine).invokeSuspend(
            Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                throwOnFailure(result)
                val lifecycleObject: Lifecycle = lifecycleOwner.lifecycle
                label = 1
                if (repeatOnLifecycle(lifecycleObject, LifecycleState.CREATED, block, this) === suspended) {
                    return suspended
                }
            }
            1 -> {
                throwOnFailure(result)
            }
            else -> throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

}
