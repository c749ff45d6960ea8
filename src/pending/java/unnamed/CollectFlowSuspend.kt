/*
 * Collects this flow into a ForwardingCollector that wraps the given sink.
 */
package unnamed

suspend fun <T> EventFlow<T>.collectFlowSuspend(channel: EventSink<T>) {
    collect(ForwardingCollector(channel, 1))
}
