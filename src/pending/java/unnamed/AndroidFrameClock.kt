/*
 * Implements a monotonic frame clock on the Android Choreographer. Each withFrameNanos call
 * suspends and posts one frame callback built from the continuation and onFrame.
 */
package unnamed

import android.view.Choreographer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

object AndroidFrameClock : MonotonicFrameClock {
    // Fetched once on the main dispatcher
    val choreographer: Choreographer = runBlocking(Dispatchers.Main.immediate) { Choreographer.getInstance() }

    override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R =
        suspendCancellableCoroutine { co ->
            val callback = ContinuationFrameCallback(co, onFrame)

            choreographer.postFrameCallback(callback)
            // Without this removal, a cancelled waiter's callback would still run on a later
            // frame.
            co.invokeOnCancellation { choreographer.removeFrameCallback(callback) }
        }

    override val key: CoroutineContext.Key<*>
        get() = ContextKeys.frameClock
}
