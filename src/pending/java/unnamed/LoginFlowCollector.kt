package unnamed

class LoginFlowCollector(
    private val flow: Flow2,
    private val source: Sink2
) {

    /** Collects [flow], forwarding its events to the callbacks of [source]. */
    suspend fun collectFlow(scope: LaunchScope) {
        // Suspends until collection of flow ends.
        flow.collect(ValueCollector(
            TextCallback(source, 0),
            source::quit,
            TouchCallback(source, 1),
            TouchCallback(source, 0),
            null
        ))
    }
}
