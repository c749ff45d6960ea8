/*
 * Decides how a suspend block with a receiver begins running. DEFAULT starts it cancellably
 * through the context's dispatcher. ATOMIC creates the coroutine, intercepts it and resumes it
 * with Unit, with no cancellation check before the start. UNDISPATCHED runs the first part in the
 * caller's thread at once. LAZY does nothing here, so a later start must come from elsewhere.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.wrapWithContinuationImpl
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.resume
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.intrinsics.startCoroutineCancellable

enum class CoroutineStart {
    DEFAULT,

    LAZY,

    ATOMIC,

    UNDISPATCHED;

    /**
     * Starts [block] with [receiver] and [completion] according to this start option.
     * [LAZY] does nothing here.
     */
    operator fun <R, T> invoke(block: Function2<R, Continuation<T>, Any?>, receiver: R, completion: Continuation<T>) {
        when (this) {
            CoroutineStart.DEFAULT -> (block as suspend R.() -> T).startCoroutineCancellable(receiver, completion)
            CoroutineStart.ATOMIC -> (block as suspend R.() -> T).createCoroutineUnintercepted(receiver, completion).intercepted().resume(Unit)
            CoroutineStart.UNDISPATCHED -> {
                val value = try {
                    val context = completion.context
                    // Puts the completion context's thread-context elements in place for the
                    // synchronous run; the finally block puts the old ones back even when the
                    // block throws.
                    val oldValue = updateThreadContext(context, null)
                    try {
                        // A block that is not a BaseContinuationImpl is wrapped so it can still
                        // suspend; otherwise it is called directly with the completion as its
                        // continuation.
                        if (block !is BaseContinuationImpl) {
                            (block as suspend R.() -> T).wrapWithContinuationImpl(receiver, completion)
                        } else {
                            block.invoke(receiver, completion)
                        }
                    } finally {
                        restoreThreadContext(context, oldValue)
                    }
                } catch (e: Throwable) {
                    // An exception from the synchronous part reaches the completion as a failure
                    // instead of escaping to the caller.
                    completion.resumeWith(Result.failure(e))
                    return
                }
                // COROUTINE_SUSPENDED means the block will resume the completion itself later; any
                // other value is the finished result and is delivered now.
                if (value !== CoroutineSingletons.COROUTINE_SUSPENDED) {
                    completion.resumeWith(Result.success(value as T))
                }
            }
            CoroutineStart.LAZY -> Unit
        }
    }

    /**
     * Returns `true` when [CoroutineStart] is [LAZY].
     */
    val isLazy: Boolean get() = this === LAZY
}
