package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Drops values while the predicate holds; once it fails, the gate opens and everything passes.
internal class FilteringFlow(
    private val gate: Gate,
    private val flowCollector: FlowCollector<Any?>,
    private val predicate: suspend (Any?) -> Boolean
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val isOpen = gate.isOpen
        if (isOpen) {
            flowCollector.emit(value)
        } else {
            // The first value that fails the predicate is itself emitted. Because the gate is
            // shared, it skips the predicate afterwards.
            val wasAccepted = predicate(value)
            if (!wasAccepted) {
                gate.isOpen = true
                flowCollector.emit(value)
            }
        }
    }
}
