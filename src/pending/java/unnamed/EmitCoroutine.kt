/*
 * Suspending lambda that passes the stored text to the owner's onText handler once. create binds a
 * fresh copy to a continuation, and invoke runs that copy's state machine.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class EmitCoroutine(val owner: TextHandler, val text: String, zi: zi0?) : a35(1, zi), Function1<Any?, Any?> {
	var label = 0

	override fun create(
		zi: zi0,
	): zi0 =
		EmitCoroutine(owner, text, zi)

  override fun invoke(p1: Any?): Any? {
    val compositionImpl = create(p1 as zi0)
    return (compositionImpl as EmitCoroutine).invokeSuspend(Unit)
  }

  override fun invokeSuspend(o: Any?): Any? {
    val continuationState = cl0.COROUTINE_SUSPENDED
		val state = label
		var element: Any? = null
		if (state != 0) {
			if (state != 1) {
				// Only labels 0 and 1 are valid; any other value means the machine was resumed
				// without starting.
				throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
			}
			sw5.f2(o)
		} else {
			sw5.f2(o)
			val handler = owner.onText as Function2<Any?, Any?, Any?>
			element = text
			// label is set before the call, so a resume after suspension lands in state 1 and
			// returns Unit without calling the handler again.
			label = 1
			if (handler.invoke(element, this) == continuationState) {
				return continuationState
			}
		}
    return Unit
  }
}
