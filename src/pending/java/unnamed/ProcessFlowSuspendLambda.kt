package unnamed

// Builds the block run for a producer: it prepares the processing step and the queue
// selector, then runs both in a nested scope that forwards results to the producer.
internal fun processFlow(
    scope: TaskScope,
    shard: Settings,
    visitor: Service,
    queue: LazyValue,
): suspend (ValueProducer) -> Unit = { producer ->
    val step = ProcessStep(scope, shard, visitor, null)
    val selector = QueueSelector(queue, 2)
    val collector = ProducerCollector(producer)
    runScoped(ScopedProcessBlock(producer, step, selector, collector, null))
}
