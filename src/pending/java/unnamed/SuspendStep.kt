package unnamed

// Suspending step that passes null to C2 on the source's scope.
class SuspendStep(private val source: MeasurementFutures) : suspend (bl0) -> Unit {
    /**
     * The scope argument is ignored; only the source's scope receives C2(null).
     */
    override suspend fun invoke(scope: bl0) {
        source.scope.C2(null)
    }
}
