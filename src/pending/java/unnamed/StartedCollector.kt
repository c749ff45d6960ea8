/*
 * Suspending lambda that calls pq3.O with the holder's a value, gi2.STARTED and block, and
 * suspends until that call completes. It uses a two-state label: state 0 makes the call and state
 * 1 resumes and returns Unit. Any other state throws.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.functions.Function2

class StartedCollector(val holder: oi2, val block: Function2<bl0, zi0, Any?>, zi: zi0?) : a35(2, zi), Function2<Any?, Any?, Any?> {
	var label = 0

	override fun create(p1: Any?, zi: zi0): zi0 {
		return StartedCollector(holder, block, zi)
	}

	override fun invoke(
		p1: Any?,
		p2: Any?,
	): Any? =

		(create(p1 as bl0, p2 as zi0) as StartedCollector).invokeSuspend(Unit)

  override fun invokeSuspend(o: Any?): Any? {
    val continuationState = cl0.COROUTINE_SUSPENDED
		val state = label
		if (state != 0) {
			if (state != 1) {
				throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
			}
			sw5.f2(o)
		} else {
			sw5.f2(o)
			val lifecycle = holder.a
			// label is set to 1 before the call, so a resume after suspension skips the call and
			// returns Unit.
			label = 1
			if (pq3.O(lifecycle, gi2.STARTED, block, this) == continuationState) {
				return continuationState
			}
		}
    return Unit
  }
}
