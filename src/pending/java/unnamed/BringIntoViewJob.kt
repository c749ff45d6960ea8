/*
 * Queues a request to bring a region into view and suspends until that request is finished. run()
 * first reads the requested bounds. It returns at once if there are no bounds or if the state
 * reports them as already visible in its current rect. Otherwise it suspends, pairing the request
 * with its continuation in an entry, and places the entry in the requester's entries vector,
 * ordered by how its rect nests with earlier entries' rects. If needsRefresh is not set, a state
 * refresh is started. The caller stays suspended until that continuation is resumed or cancelled.
 * Cancelling the caller removes the entry.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

public class BringIntoViewJob(
    private val owner: BringIntoViewContainer,
    private val request: LayoutCoordinates,
    private val boundsProvider: () -> Rect?,
) {
    public suspend fun run() {
        val state: LazyLayoutState = owner.state as LazyLayoutState
        val newReq: BringIntoViewRequest =
            BringIntoViewRequest(owner, request, boundsProvider)
        val initialRect: Rect? = newReq.invoke()
        if (initialRect == null || state.isRequestVisible(state.currentRect, initialRect)) return
        suspendCancellableCoroutine<Unit> { coroutine ->
            val entry: BringIntoViewEntry = BringIntoViewEntry(newReq, coroutine)
            val requester: LazyLayoutItemProvider = state.requester
            // The bounds are read again inside the suspension. If they are gone by now, the caller
            // resumes at once and nothing is queued.
            val currentRect: Rect = newReq.invoke() ?: run {
                coroutine.resume(Unit)
                return@suspendCancellableCoroutine
            }
            // The cancellation hook is registered before insertion, so a cancelled caller's entry
            // is taken back out of the requester's list.
            coroutine.invokeOnCancellation { requester.removeEntry(entry) }
            val children: MutableVector<BringIntoViewEntry> = requester.entries
            var inserted = false
            var existingIndex: Int = children.size - 1
            // Scans the queue from the newest entry back to the oldest.
            while (existingIndex >= 0) {
                val alreadyInserted: BringIntoViewEntry = children.content[existingIndex] as BringIntoViewEntry
                val existingRect: Rect? = alreadyInserted.request.invoke()
                if (existingRect != null) {
                    val intersection: Rect = currentRect.intersect(existingRect)
                    // The new rect lies fully inside this entry's rect, so it is placed right
                    // after it. For example, new (10,10,20,20) against existing (0,0,100,100)
                    // intersects to (10,10,20,20), which equals the new rect.
                    if (intersection == currentRect) {
                        children.add(existingIndex + 1, entry)
                        inserted = true
                        break
                    }
                    if (intersection != existingRect) {
                        val cancellationException: CancellationException =
                            CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                        // only reaches the entry at this index when it is the last one queued
                        var j: Int = children.size - 1
                        if (j <= existingIndex) {
                            while (true) {
                                (children.content[existingIndex] as BringIntoViewEntry).continuation.cancel(cancellationException)
                                if (j == existingIndex) break
                                j++
                            }
                        }
                    }
                }
                existingIndex--
            }
            if (!inserted) {
                // No queued rect contains the new one, so the entry goes to the front.
                children.add(0, entry)
            }
            if (!state.needsRefresh) {
                state.refresh()
            }
        }
    }
}
