/*
 * A continuation with an empty coroutine context. Resuming it stores the result and drops the
 * completion reference; job and state are left for callers to set.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.DefaultConstructorMarker

class ContinuationBase(marker: DefaultConstructorMarker?) : RecursionScope(marker), Continuation2 {
	var job: TriFunction? = null

	var state: Any? = null

	var completion: Continuation2? = null

	var result: Any? = null

	override val context: CoroutineContext
		get() = EmptyCoroutineContext

	override fun resumeWith(result: Any?) {
		this.completion = null
		this.result = result
	}
}
