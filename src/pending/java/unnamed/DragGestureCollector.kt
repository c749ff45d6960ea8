package unnamed

/**
 * Waits for pointer events without end. For every event none of whose changes is consumed, it
 * launches a job with the summed change deltas scaled by the negated pixel value of 64 and then
 * consumes the changes.
 */
suspend fun PointerInputScope.dragGestures(
    host: PointerInputHost
) {
    var event = androidx.compose.foundation.gestures.a.a(this) as PointerEvent
    while (true) {
        // Events with any change already consumed are skipped entirely.
        if (event.changes.all { !it.isConsumed() }) {
            // Throws if the host has no owner, before anything is launched.
            host.owner!!
            val pointerScope = this as androidx.compose.ui.input.pointer.a
            val current = pointerScope.f.C

            var total = PointOffset.Zero
            event.changes.forEach { change ->
                total = PointOffset.plus(total, change.delta)
            }

            // Summed deltas are negated and scaled; e.g. a total of (3, -2) becomes (-3k, 2k),
            // where k is the pixel value of 64.
            val scaled = PointOffset.times(total, -pointerScope.S(64))

            CoroutineUtils.launch(
                host.coroutineScope(), null, null,
                OffsetDispatchBlock(host.dragState, scaled, null), 3
            )

            // Consumed only after the job is launched.
            event.changes.forEach {
                it.consume()
            }
        }
        event = androidx.compose.foundation.gestures.a.a(this) as PointerEvent
    }
}
