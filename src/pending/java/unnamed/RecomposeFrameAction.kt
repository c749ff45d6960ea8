/*
 * Handles one frame for a Recomposer. Inside the "Recomposer:recompose" trace section, it copies
 * the recomposer's h vector into invalidScopes. It then passes each scope to Recomposer.u, queuing
 * non-null results in pendingCompositions and recording every scope tried in changeQueue, and it
 * keeps pulling in newly invalidated or affected compositions until no work is left. The later
 * stages then run in order: h() on each pending composition, j() on each entry of pendingLayers,
 * and k() on everything gathered in applier. A failure in any stage is reported through
 * Recomposer.I, all queues are reset by CacheTrimmer.resetQueues, and the frame ends early.
 */
package unnamed

import android.os.Trace
import kotlin.jvm.internal.Lambda

class RecomposeFrameAction(
    @JvmField val recomposer: Recomposer,
    @JvmField val applyQueue: ObjectSet,
    @JvmField val changeQueue: ObjectSet,
    @JvmField val invalidScopes: MutableList<Any?>,
    @JvmField val pendingInvalidations: MutableList<Any?>,
    @JvmField val pendingLayers: ObjectSet,
    @JvmField val pendingCompositions: MutableList<Any?>,
    @JvmField val applier: ObjectSet,
    @JvmField val lastKnownScopes: Set<Any?>
) : Lambda<Unit>(1), (Long) -> Unit {

    /**
     * frameTime is used only by the animation step.
     */
    override fun invoke(frameTime: Long) {
        // The animation step runs in its own trace section and only when Recomposer.t returns
        // true. Its finally block keeps the begin and end sections paired even if the step throws.
        if (Recomposer.t(recomposer)) {
            Trace.beginSection("Recomposer:animation")
            try {
                recomposer.a.b(frameTime)
                mp5.g0()
            } finally {
                Trace.endSection()
            }
        }
        Trace.beginSection("Recomposer:recompose")
        try {
            Recomposer.v(recomposer)
            // The copy and the clear happen under one lock on recomposer.b, so no entry added
            // between them is lost.
            synchronized(recomposer.b) {
                val invalidations = recomposer.h
                val count = invalidations.size
                if (count > 0) {
                    for (index in 0 until count) {
                        val composition = invalidations.content[index] as dj0
                        invalidScopes.add(composition)
                    }
                }
                recomposer.h.clear()
            }
            // Cleared at the start of the frame so that entries from an earlier frame do not mark
            // compositions as already handled.
            applyQueue.clear()
            changeQueue.clear()
            // Each pass recomposes the current batch and then collects more work; the loop ends
            // only when both lists are empty.
            while (invalidScopes.isNotEmpty() || pendingInvalidations.isNotEmpty()) {
                try {
                    val size = invalidScopes.size
                    for (index in 0 until size) {
                        val composition = invalidScopes[index] as dj0
                        // Every scope tried goes into changeQueue, so later passes in this frame
                        // skip it. For example, if recomposing A invalidates B, B joins the next
                        // batch but A is not retried.
                        val recomposed = Recomposer.u(recomposer, composition, applyQueue)
                        if (recomposed != null) {
                            pendingCompositions.add(recomposed)
                        }
                        changeQueue.add(composition)
                    }
                } catch (e: Exception) {
                    // On this error path, the return still runs the finally below and the outer
                    // finally that closes the trace section.
                    Recomposer.I(recomposer, e, true, 2)
                    CacheTrimmer.resetQueues(
                        recomposer,
                        invalidScopes,
                        pendingInvalidations,
                        pendingCompositions,
                        pendingLayers,
                        applier,
                        applyQueue,
                        changeQueue,
                    )
                    return
                } finally {
                    // Cleared after each batch, whether or not it threw, so the next batch holds
                    // only what the locked rescan adds.
                    invalidScopes.clear()
                }
                // The rescan runs only when this batch produced applyQueue entries or new entries
                // reached recomposer.h.
                if (applyQueue.isNotEmpty() || recomposer.h.isNotEmpty()) {
                    synchronized(recomposer.b) {
                        val list = recomposer.C()
                        val iterator1 = list.iterator()
                        while (iterator1.hasNext()) {
                            val known = iterator1.next()
                            // Each composition from recomposer.C() that has not been tried this
                            // frame is queued when w(lastKnownScopes) returns true.
                            if (!changeQueue.contains(known)) {
                                val impl = known as ee0
                                if (impl.w(lastKnownScopes)) {
                                    invalidScopes.add(impl)
                                }
                            }
                        }

                        // Move pending invalidations into the recompose queue and compact the vector
                        val invalidations = recomposer.h
                        val count = invalidations.size
                        var removed = 0
                        // Entries not yet tried are moved to invalidScopes and counted in removed,
                        // while kept entries shift left by removed. For example, with [A, B, C]
                        // and B already in changeQueue: A moves, B goes to index 0 and C moves,
                        // leaving size 3 - 2 = 1 with B first.
                        for (index in 0 until count) {
                            val composition = invalidations.content[index] as dj0
                            if (!changeQueue.contains(composition) && !invalidScopes.contains(composition)) {
                                invalidScopes.add(composition)
                                removed++
                            } else if (removed > 0) {
                                invalidations.content[index - removed] = invalidations.content[index]
                            }
                        }
                        val newSize = count - removed
                        ArrayOpsKt.fillNulls(
                            newSize,
                            invalidations.content,
                            count,
                        )
                        // The size is set last, after the tail past newSize has been handed to
                        // fillNulls.
                        invalidations.size = newSize
                    }
                }
                // pendingInvalidations are processed only once no scope is waiting to recompose.
                if (invalidScopes.isEmpty()) {
                    try {
                        CacheTrimmer.fillInsertQueue(
                            pendingInvalidations,
                            recomposer,
                        )

                        // Each result of recomposer.G is written straight into pendingLayers'
                        // storage at the slot from findInsertIndex. The loop repeats while
                        // fillInsertQueue leaves pendingInvalidations non-empty.
                        while (pendingInvalidations.isNotEmpty()) {
                            val iterable = recomposer.G(pendingInvalidations, applyQueue) as Iterable<*>
                            for (element in iterable) {
                                val slot = pendingLayers.findInsertIndex(element)
                                pendingLayers.elements[slot] = element
                            }
                            CacheTrimmer.fillInsertQueue(
                                pendingInvalidations,
                                recomposer,
                            )
                        }
                    } catch (e: Exception) {
                        Recomposer.I(recomposer, e, true, 2)
                        CacheTrimmer.resetQueues(
                            recomposer,
                            invalidScopes,
                            pendingInvalidations,
                            pendingCompositions,
                            pendingLayers,
                            applier,
                            applyQueue,
                            changeQueue,
                        )
                        return
                    }
                }
            }
            // Every pending composition is added to applier before the first h() call; both loops
            // capture the list size before they start.
            if (pendingCompositions.isNotEmpty()) {
                try {
                    var i = 0
                    val count = pendingCompositions.size
                    while (i < count) {
                        applier.add(pendingCompositions.get(i))
                        ++i
                    }
                    i = 0
                    val count2 = pendingCompositions.size
                    while (i < count2) {
                        (pendingCompositions.get(i) as ee0)
                            .h()
                        i += 1
                    }
                } catch (e: Exception) {
                    Recomposer.I(recomposer, e, false, 6)
                    CacheTrimmer.resetQueues(
                        recomposer,
                        invalidScopes,
                        pendingInvalidations,
                        pendingCompositions,
                        pendingLayers,
                        applier,
                        applyQueue,
                        changeQueue,
                    )
                    return
                } finally {
                    // Cleared on both the normal path and the error path.
                    pendingCompositions.clear()
                }
            }
            if (pendingLayers.isNotEmpty()) {
                try {
                    // Added to applier first, so the k() stage also visits them.
                    applier.addAll(pendingLayers)
                    // Visit every occupied slot of the set's hash table
                    val elements = pendingLayers.elements
                    val metadata = pendingLayers.metadata
                    // metadata holds one byte per slot, eight to a Long. The scan stops at word
                    // size - 2, and with fewer than two words nothing runs.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // A word is skipped only when every byte has its top bit set and its
                            // lowest bit clear; otherwise its bytes are checked one by one.
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // count is 8 for every word before lastIndex and 7 for the last
                                // word: at i == lastIndex, (0).inv() is -1, and -1 ushr 31 is 1.
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    // A byte below 128 marks an occupied slot, and its element
                                    // sits at 8 * i + j; for example, word 2, byte 3 is
                                    // elements[19].
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(i shl 3) + j] as ee0).j()
                                    }
                                    slot = slot shr 8
                                }
                                // Only the last word gives a count of 7, so this ends the scan
                                // after that word.
                                if (count != 8) {
                                    break
                                }
                            }
                            // Ends the scan at lastIndex even when that word was skipped.
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                } catch (e: Exception) {
                    Recomposer.I(recomposer, e, false, 6)
                    CacheTrimmer.resetQueues(
                        recomposer,
                        invalidScopes,
                        pendingInvalidations,
                        pendingCompositions,
                        pendingLayers,
                        applier,
                        applyQueue,
                        changeQueue,
                    )
                    return
                } finally {
                    pendingLayers.clear()
                }
            }
            // Uses the same slot scan as above, calling k() on every element of applier, including
            // those added by both earlier stages.
            if (applier.isNotEmpty()) {
                try {
                    // Visit every occupied slot of the set's hash table
                    val elements = applier.elements
                    val metadata = applier.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(i shl 3) + j] as ee0).k()
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                } catch (e: Exception) {
                    Recomposer.I(recomposer, e, false, 6)
                    CacheTrimmer.resetQueues(
                        recomposer,
                        invalidScopes,
                        pendingInvalidations,
                        pendingCompositions,
                        pendingLayers,
                        applier,
                        applyQueue,
                        changeQueue,
                    )
                    return
                } finally {
                    // applier is emptied whether k() succeeded or threw.
                    applier.clear()
                }
            }
            // recomposer.z() runs under the same lock as the earlier queue access.
            synchronized(recomposer.b) {
                recomposer.z()
            }
            au4.j().m()
            // The shared queues end empty so the caller can reuse them in the next frame, and
            // recomposer.n is set to null.
            changeQueue.clear()
            applyQueue.clear()
            recomposer.n = null
        } finally {
            // Runs on every exit, including the early returns, so the recompose trace section is
            // always closed.
            Trace.endSection()
        }
    }
}
