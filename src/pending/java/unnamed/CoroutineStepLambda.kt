package unnamed

class CoroutineStepLambda(
    arity: Int,
    completion: Continuation2<Any?>?
) : SuspendLambda(arity, completion), Function1<Any?, Any?> {

    /**
     * 0 means not started and 1 means past the first step; any other value is rejected.
     */
    var label: Int = 0

    /**
     * Every invoke builds a fresh instance, so the label state is never shared between calls.
     */
    override fun create(completion: Continuation2<Any?>): Continuation2<Any?> {
        return CoroutineStepLambda(1, completion)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return (create(p1 as Continuation2<Any?>) as CoroutineStepLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val label = this.label
        // Before any step runs, a failed result is rethrown.
        if (label == 0) {
            SharedUtils.throwOnFailure(result)
            this.label = 1
            throw NullPointerException()
        }
        if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        SharedUtils.throwOnFailure(result)
        return Unit
    }
}
