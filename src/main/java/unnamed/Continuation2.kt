package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * T is an input only, so a Continuation2<Any> can be used where a Continuation2<String> is
 * expected.
 */
interface Continuation2<in T> {
    /**
     * The context of the coroutine.
     */
    val context: CoroutineContext

    /**
     * Resumes execution of the corresponding coroutine so that the [result] is
     * the return value of the coroutine's last suspension point.
     */
    public fun resumeWith(result: Result<T>)
}
