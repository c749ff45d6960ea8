/*
 * Keeps a single-slot state in an AtomicReference that moves between null (free), the marker ur1.B
 * (taken) and a parked continuation. a claims the slot, b frees it, and c suspends until the slot
 * no longer holds the marker.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class dy4 : r2() {
    val a = AtomicReference<Any?>(null)

    /**
     * Claiming fails if the slot already holds anything, so the same slot is never claimed twice.
     */
    override fun a(q: q2): Boolean {
        val messageQueue = q as cy4
        if (a.get() != null) {
            return false
        }
        a.set(ur1.B)
        return true
    }

    override fun b(q: q2): Array<zi0<Unit>?> {
        val messageQueue = q as cy4
        // Clearing to null drops any parked continuation without resuming it.
        a.set(null)
        return tr1.a
    }

    // Parks the continuation in the slot; resumes at once if the slot no longer holds the marker.
    suspend fun c() {
        suspendCancellableCoroutine<Unit> { continuation ->
            val none = ur1.B
            // Retries while the marker is still present. If the slot has turned null or holds
            // another value, the coroutine resumes at once instead of parking.
            while (!a.compareAndSet(none, continuation)) {
                if (a.get() !== none) {
                    continuation.resume(Unit)
                    break
                }
            }
        }
    }
}
