package unnamed

import androidx.compose.ui.input.pointer.a

internal suspend inline fun PointerEventScope.pollPointerLoop(pointerInput: PointerInputChange): PointerInputChange {
    val pointer = pointerInput
    (this as a).f().b()
    // Deadline is 40 ms after the given change; for example, uptime 1000 skips presses before
    // 1040.
    val secondTimeoutTime = pointer.uptimeMillis + 40
    var change: PointerInputChange
    // Wait for a press that comes at least 40 ms after the given pointer change.
    do {
        change = awaitPress()
    } while (change.uptimeMillis < secondTimeoutTime)
    return change
}
