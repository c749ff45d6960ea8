/*
 * A single-argument suspend lambda run by a label-based state machine. invoke builds a fresh
 * instance through create and starts invokeSuspend with a success result. invokeSuspend reads
 * label to tell the first entry from a later resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

import kotlin.coroutines.Continuation as Continuation2

class CoroutineStepLambda(
    arity: Int,
    completion: Continuation2<Any?>?
) : SuspendLambda(arity, completion), Function1<Any?, Any?> {

    var label: Int = 0

    override fun create(completion: Continuation2<*>): Continuation2<Unit> {
        return CoroutineStepLambda(1, completion as Continuation2<Any?>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return (create(p1 as Continuation2<Any?>) as CoroutineStepLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val label = this.label
        if (label == 0) {
            result.throwOnFailure()
            this.label = 1
            throw NullPointerException()
        }
        // Any label other than 0 or 1 means the lambda was resumed without first being started
        // through invoke.
        if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        result.throwOnFailure()
        return Unit
    }
}
