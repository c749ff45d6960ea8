/*
 * Suspends while collecting values observed from flow into the button's collector.
 */
package unnamed

suspend fun CoroutineScope.collectFlow(
    flow: LazyValue,
    collector: CircularProgressButton
) {
    observeAsFlow(ValueProducer(flow, 4)).collect(ValueCollector(0, collector, this))
}
