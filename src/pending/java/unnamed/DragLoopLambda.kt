/*
 * A drag event loop that keeps taking events from the channel while the scope is active. On
 * DragStarted it reports the start and runs a DragProcessor on the sink with
 * TicketQueue.UserInput. It then reports a stop or a cancel based on the last event left in
 * holder.
 */
package unnamed

import java.util.concurrent.CancellationException

suspend fun DragLoop.dragLoop(scope: CoroutineScope2) {
    while (scope.isActive()) {
        // Each pass gets a fresh holder, which the handler can overwrite with later events; the
        // when below reads that final value.
        val holder = ValueHolder()
        holder.value = channel.receive()
        when (val event = holder.value) {
            is DragStarted -> {
                onDragStarted(scope, event)

                try {
                    val handler = DragEventHandler(holder, this, null)
                    val dragSession = this as DraggableNode
                    dragSession.sink.mutate(TicketQueue.UserInput, DragProcessor(dragSession, handler, null))

                    when (val next = holder.value) {
                        is DragStopped -> onDragStopped(scope, next)
                        is DragCancelled -> onDragCancelled(scope)
                    }
                } catch (e: CancellationException) {
                    // Cancellation during processing is reported as a drag cancel and is not
                    // rethrown, so the loop goes back to checking isActive.
                    onDragCancelled(scope)
                }
            }
        }
    }
}
