/*
 * Suspends while the flow is collected into a CollectorWrapper built around collector with the
 * value 1.
 */
package unnamed

class CollectSuspendLambda3(val flow: Flow2, val collector: FlowCollector2) {

  suspend operator fun invoke(coroutineScope: CoroutineScope2) {
    flow.collect(CollectorWrapper(collector, 1))
  }
}
