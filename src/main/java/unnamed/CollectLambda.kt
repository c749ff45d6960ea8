package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Forwards every received value to the given collector.
internal fun collectLambda(collector: FlowCollector<Any?>): suspend (Any?) -> Unit = { value ->
    collector.emit(value)
}
