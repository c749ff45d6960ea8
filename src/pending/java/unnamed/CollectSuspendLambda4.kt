package unnamed

/**
 * Creates the block that runs a [ScopedCollectBlock] for its scope together with [flow] and [collector].
 */
fun collectInScope(flow: Flow2, collector: FlowCollector2): suspend (CollectScope) -> Unit = { scope ->
    runScoped(ScopedCollectBlock(scope, flow, collector, null))
}
