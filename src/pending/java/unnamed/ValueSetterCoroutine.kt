package unnamed

suspend fun <T> awaitAndSetValue(target: CoroutineScopeImpl, value: T) {
    // wait on the collector before publishing the value
    target.collector.runSuspend()
    // This is reached only when runSuspend returns normally; if it throws, no value is set.
    target.collector.setValue(value)
}
