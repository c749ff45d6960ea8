package unnamed

// Announces the current state unless it is idle, then forwards the store's state updates to the collector.
fun StateStore.collectState(): suspend (StateCollector) -> Unit = { collector ->
    val current = stateFlow.value
    if (current !is IdleState) {
        // This is published before forwarding starts, so listeners see the current state ahead of
        // any update.
        stateEvents.publish(StateChangedEvent(current))
    }
    val updates = FlowWrapper(FlowTransform(stateFlow, StateChangeFilter(current, null), 0), 0)
    forwardAll(updates, collector)
}
