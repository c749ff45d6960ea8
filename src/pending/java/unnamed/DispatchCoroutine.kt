package unnamed

// Coroutine body that hands one value to the source's handler.
suspend fun DispatchSource.dispatchTo(target: OwnerHolder, value: Any?) {
    // Target is passed first and value second to this source's handler.
    handler.invoke(target, value)
}
