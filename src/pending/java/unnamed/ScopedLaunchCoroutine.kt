package unnamed

internal class ScopedLaunchCoroutine(
    private val scope: Service,
    private val block: ServiceCallHandler,
) {
    // Collects the call's flow with a collector bound to [block].
    suspend fun run() {
        // Throws ClassCastException unless scope is also a ServiceCall.
        with(scope as ServiceCall) {
            flow.collect(ServiceCallCollector(block, 0))
        }
    }
}
