/*
 * A suspend lambda that, when invoked with a ValueScope, collects the flow built from
 * SourceSelector(source, 0) into a ValueCollector bound to that scope, source and result. create
 * copies source and result into a fresh instance that holds the scope, and invoke runs it right
 * away. invokeSuspend is a two-state machine: label 0 starts collecting, and label 1 resumes after
 * a suspended collect. Both states rethrow any failure carried in outcome.
 */
package unnamed

class CollectingSuspendLambda(
    val source: SourceFlow,
    val result: LazyValue,
    completion: CoroutineFrame?
) : BaseSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label: Int = 0

    var scope: Any? = null

    override fun create(value: Any?, completion: CoroutineFrame): CoroutineFrame {
        val lambda = CollectingSuspendLambda(source, result, completion)
        lambda.scope = value
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as ValueScope, p2 as CoroutineFrame) as CollectingSuspendLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(outcome: Any?): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                SharedExtensions.throwOnFailure(outcome)
                val scope = this.scope as ValueScope
                val flow = RuntimeHelpers.toFlow(SourceSelector(source, 0))
                val collector = ValueCollector(scope, 0, source, result)
                // label is set before collect, so a resume after suspension lands in state 1.
                label = 1
                if (flow.collect(collector, this) === suspended) {
                    return suspended
                }
            }
            1 -> {
                SharedExtensions.throwOnFailure(outcome)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
