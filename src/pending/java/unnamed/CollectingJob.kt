package unnamed

/**
 * Collects [OwnerHolder.flow] of [owner] with a [ValueCollector] that shares a new [ValueHolder]
 * and this scope.
 */
suspend fun CoroutineScope2.collectingJob(
    owner: OwnerHolder,
    collector: CollectorFunction
) {
    // Each call gets its own holder, shared only with this collector.
    val job = ValueHolder()
    owner.flow.collect(ValueCollector(job, this, owner, collector))
}
