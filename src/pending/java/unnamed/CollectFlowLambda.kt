package unnamed

/**
 * Collects [flow] through a forwarding collector that feeds [collector]; the collection never completes.
 */
internal suspend fun collectFlow(flow: ay4<*>, collector: hi1<*>) {
    // A fresh CollectState per call keeps separate collections from sharing state.
    flow.collect(ForwardingCollector(5, CollectState(), collector))
}
