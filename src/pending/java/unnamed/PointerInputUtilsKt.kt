/*
 * Tracks one pointer through Compose pointer events. awaitPointerSlop waits for the tracked
 * pointer to move or lift, and hands tracking to another pressed pointer when it lifts.
 * awaitPointerChangeById repeats that wait until a timeout, and awaitPointerChangeUntil repeats it
 * until a lift. hasPointerChange guards each entry and returns true when the pointer is absent or
 * not pressed.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException

val PassMain = PointerPass(1)
val PassFinal = PointerPass(2)
val PassInitial = PointerPass(0)
val tinySlop: Float = 0.125f / 18

suspend fun PointerInputScope.awaitPointerSlop(pointerId: Long): PointerInputChange? {
    if (hasPointerChange(currentEvent, pointerId)) {
        return null
    }
    val activePointerId = FlagHolder()
    activePointerId.value = pointerId
    while (true) {
        val changes = awaitMainPointer(this).changes
        // Returns null when the tracked pointer leaves the event, and, through takeIf, whenever
        // the change found is already consumed.
        val activeChange = changes.firstOrNull { it.id == activePointerId.value } ?: return null
        if (!OffsetUtils.isUp(activeChange)) {
            val positionChange = OffsetUtils.positionChange(activeChange, true)
            if (positionChange != MillisValue.Zero) {
                return activeChange.takeIf { !it.isConsumed }
            }
            continue
        }
        // The tracked pointer went up: follow another pressed pointer if there is one
        val nextChange = changes.firstOrNull { it.pressed }
        if (nextChange == null) {
            return activeChange.takeIf { !it.isConsumed }
        }
        activePointerId.value = nextChange.id
    }
}

suspend fun PointerInputScope.awaitPointerChangeById(pointerId: Long): PointerInputChange? {
    if (hasPointerChange(currentEvent, pointerId)) {
        return null
    }
    val initialChange = currentEvent.changes.firstOrNull { it.id == pointerId } ?: return null
    val currentChange = ValueHolder<PointerInputChange?>()
    currentChange.value = initialChange
    val finalChange = ValueHolder<PointerInputChange?>()
    // The result is non-null only on timeout. If the loop ends first because the pointer lifted,
    // vanished or was consumed, null is returned. On timeout the last move is returned, or the
    // initial change if there was no move.
    try {
        withTimeout(viewConfiguration.pointerSlopTimeout()) {
            while (true) {
                val nextChange = awaitPointerSlop(currentChange.value!!.id) ?: break
                currentChange.value = nextChange
                finalChange.value = nextChange
            }
            Unit
        }
        return null
    } catch (_: PointerEventTimeoutCancellationException) {
    }
    return finalChange.value ?: initialChange
}

suspend fun PointerInputScope.awaitPointerChangeUntil(
    pointerId: Long,
    onChange: (PointerInputChange) -> Unit
): Boolean {
    var change = awaitPointerSlop(pointerId)
    while (change != null) {
        // Returns true only when awaitPointerSlop hands back a lifted change, which happens when
        // no other pointer is pressed. A null result ends the loop with false.
        if (OffsetUtils.isUp(change)) {
            return true
        }
        onChange(change)
        change = awaitPointerSlop(change.id)
    }
    return false
}

fun hasPointerChange(event: PointerEventData, pointerId: Long): Boolean {
    val change = event.changes.firstOrNull { it.id == pointerId }
    return change == null || !change.pressed
}
