/*
 * Runs a suspend block as a resumable state machine. invoke builds a fresh instance through create
 * and starts it. invokeSuspend makes one animate call on owner's alpha and returns
 * COROUTINE_SUSPENDED while that call waits, then Unit once it is done. Any label other than 0 or
 * 1 throws IllegalStateException.
 */
package unnamed

class FadeInCoroutine(val owner: FadeHost, continuation: Continuation<*>?) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

  var label: Int = 0

  override fun create(value: Any?, continuation: Continuation<*>): Continuation<*> {
      return FadeInCoroutine(owner, continuation)
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
      return (create(p1 as CoroutineScope, p2 as Continuation<*>) as FadeInCoroutine).invokeSuspend(
          Unit)
  }

  override fun invokeSuspend(result: Any?): Any? {
      val suspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
      when (label) {
          0 -> {
              throwOnFailure(result)
              val alpha = owner.alpha
              val spec = animationSpec(400.0f, 0.5f, 1)
              // label is set before animate is called so that a later resume enters state 1, which
              // only checks the result for failure.
              label = 1
              if (animate(alpha, 0.0f, spec, true, null, this, 8) === suspended) {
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
