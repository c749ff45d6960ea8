/*
 * A suspend lambda that, in its TaskScope, keeps awaiting frames from the frame clock. Each wait
 * uses a new ScaledFrameTask built from owner and the frame scale read from the scope's context.
 */
package unnamed

class SuspendingRefresh(val owner: AnimationOwner, completion: ContinuationRef)
  : SuspendLambdaBase(2, completion), (Any?, Any?) -> Any? {

  var label: Int = 0 // invokeSuspend state

  var value: Any? = null

  override fun create(value: Any?, completion: ContinuationRef): ContinuationRef {
    val i = SuspendingRefresh(owner, completion)
    i.value = value
    return i
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    return (create(p1 as TaskScope, p2 as ContinuationRef) as SuspendingRefresh).invokeSuspend(
      Unit)
  }

  override fun invokeSuspend(result: Any?): Any? {
    val suspended = CoroutineState.COROUTINE_SUSPENDED
    val label = this.label
    val scope: TaskScope
    // On resume the scope is read back from value, where the loop stored it before suspending.
    if (label != 0) {
      if (label != 1) {
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
      }
      scope = value as TaskScope
      CoroutineSupport.throwOnFailure(result)
    } else {
      CoroutineSupport.throwOnFailure(result)
      scope = value as TaskScope
    }
    // Runs one task per frame until the clock suspends
    var task: ScaledFrameTask
    // When awaitFrame finishes without suspending, the loop builds a fresh task and waits again.
    // The only value returned is COROUTINE_SUSPENDED, so the lambda otherwise ends only by
    // throwing.
    do {
      val scale = EncoderBase.frameScale(scope.coroutineContext)
      task = ScaledFrameTask(owner, scale)
      value = scope
      this.label = 1
    } while (ClockSupport.frameClock(context).awaitFrame(this, task) !== suspended)
    return suspended
  }
}
