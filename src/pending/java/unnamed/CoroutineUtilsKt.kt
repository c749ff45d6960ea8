/*
 * Helpers that create, intercept and start coroutines from a two-argument function that takes a
 * receiver and a continuation. createCoroutine hands off to the function's own create when the
 * function is a CoroutineCreator. Otherwise it wraps the function, picking the wrapper by whether
 * the completion's context is empty. startCoroutineUninterceptedOrReturn wraps the completion in
 * the same way and calls the function directly.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function2

fun createCoroutine(function: Function2<Any?, Continuation2, Any?>, receiver: Any?, completion: Continuation2): Continuation2 {
    return if (function !is CoroutineCreator) {
        val coroutineContext: CoroutineContext = completion.context
        if (coroutineContext == EmptyCoroutineContext) {
            ReceiverContinuation(function, receiver, completion)
        } else {
            ContextContinuation(completion, coroutineContext, function, receiver)
        }
    } else {
        function.create(receiver, completion)
    }
}

/**
 * Returns the intercepted continuation only when completion is a ContinuationImpl whose
 * intercepted() gives a non-null value. In every other case it returns completion itself.
 */
fun interceptedOrSelf(completion: Continuation2): Continuation2 {
    val impl: ContinuationImpl? = completion as? ContinuationImpl
    if (impl != null) {
        val same = impl.intercepted()
        if (same != null) {
            return same
        }
    }
    return completion
}

fun startCoroutineUninterceptedOrReturn(function: Function2<Any?, Continuation2, Any?>, receiver: Any?, completion: Continuation2): Any? {
    val coroutineContext: CoroutineContext = completion.context
    val continuation: CoroutineCreator = if (coroutineContext == EmptyCoroutineContext) {
        EmptyCompletion(completion)
    } else {
        ContextCompletion(completion, coroutineContext)
    }
    // The function's raw return value goes back to the caller unchanged.
    return function.invoke(receiver, continuation)
}
