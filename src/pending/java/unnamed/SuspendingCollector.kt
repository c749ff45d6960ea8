/*
 * A suspend lambda that receives a TaskScope and collects the source's event stream into a
 * SinkCollector built from the sink and that scope. create copies the lambda and stores the scope
 * in value; invoke starts that copy with label 0.
 */
package unnamed

class SuspendingCollector(val source: FlowSource, val sink: EventSink, completion: ContinuationRef)
  : SuspendLambdaBase(2, completion), (Any?, Any?) -> Any? {

  var label: Int = 0 // invokeSuspend state

  var value: Any? = null

  override fun create(value: Any?, completion: ContinuationRef): ContinuationRef {
    val i = SuspendingCollector(source, sink, completion)
    i.value = value
    return i
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    return (create(p1 as TaskScope, p2 as ContinuationRef) as SuspendingCollector).invokeSuspend(
      Unit)
  }

  override fun invokeSuspend(result: Any?): Any? {
    val suspended = CoroutineState.COROUTINE_SUSPENDED
    val label = this.label
    // Label 0 is the first run and label 1 is a resume after collect suspended; any other label
    // throws.
    if (label != 0) {
      if (label != 1) {
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
      }
      CoroutineSupport.throwOnFailure(result)
    } else {
      CoroutineSupport.throwOnFailure(result)
      val scope = value as TaskScope
      val stream = (source as FlowSourceImpl).stream
      val collector = SinkCollector(1, sink, scope)
      // Set before collect, so a resume after suspension takes the label-1 branch, which rethrows
      // a failure or returns Unit.
      this.label = 1
      if (EventStream.collect(stream, collector, this) === suspended) {
        return suspended
      }
    }
    return Unit
  }
}
