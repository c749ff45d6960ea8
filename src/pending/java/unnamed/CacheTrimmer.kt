/*
 * Runs as a three-argument suspending lambda that passes frames of cache work to a Source, and
 * every exit of invokeSuspend either suspends or throws. Locals live in fields between
 * suspensions, and state records where to resume: 0 allocates the working lists and maps, 1
 * continues after Cache.awaitWork, and 2 continues after Source.process. Each pass briefly takes
 * cache.lock and waits for work. When Cache.hasPendingFrame reports a frame, the pass wraps the
 * shared collections in a RecomposeFrameAction, processes it, then calls Cache.completeFrame. The
 * companion helpers copy pending entries into a staging list and tear the collections down while
 * holding that same lock.
 */
package unnamed

class CacheTrimmer(
    @JvmField val cache: Cache,
    continuation: Continuation<Unit>
) : SuspendLambda(3, continuation), TriFunction<CoroutineScope, Source, Continuation<Unit>, Any?> {

    /**
     * These fields keep the locals of invokeSuspend alive across suspensions; every suspension
     * point writes all of them first, and each resume reads them back.
     */
    lateinit var evictedKeys: MutableList<Any?>
    lateinit var evictedValues: MutableList<Any?>
    lateinit var pendingEntries: MutableList<Any?>
    lateinit var primary: ObjectMap
    lateinit var secondary: ObjectMap
    lateinit var tertiary: ObjectMap
    lateinit var tertiaryView: Set<*>
    lateinit var overflow: ObjectMap
    @JvmField var state: Int = 0
    lateinit var source: Source

    /**
     * Each invocation builds a fresh trimmer bound to the same cache and the new completion, so
     * runs never share working collections or resume state.
     */
    override fun invoke(scope: CoroutineScope, source: Source, completion: Continuation<Unit>): Any? {
        val trimmer = CacheTrimmer(cache, completion)
        trimmer.source = source
        return trimmer.invokeSuspend(Unit)
    }

    /**
     * Acts as a resumable state machine: it is re-entered on every resume with the value or
     * failure delivered to the continuation, and it picks up from the saved state.
     */
    override fun invokeSuspend(result: Any?): Any {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val state = this.state
        val source: Source
        val evictedKeys: MutableList<Any?>
        val evictedValues: MutableList<Any?>
        val pendingEntries: MutableList<Any?>
        val primary: ObjectMap
        val secondary: ObjectMap
        val tertiary: ObjectMap
        val tertiaryView: Set<*>
        val overflow: ObjectMap
        // A resume in state 1 continues right after the wait for work
        var waited = false
        when (state) {
            // On the first entry the working collections are created; tertiaryView is built over
            // tertiary, so both refer to the same map.
            0 -> {
                CoreFunctions.throwOnFailure(result)
                source = this.source
                evictedKeys = ArrayList()
                evictedValues = ArrayList()
                pendingEntries = ArrayList()
                primary = ObjectMap()
                secondary = ObjectMap()
                tertiary = ObjectMap()
                tertiaryView = Sizing(tertiary)
                overflow = ObjectMap()
            }

            // Resuming here means awaitWork has finished, so the code skips the initial wait and
            // goes straight into the loop below.
            1 -> {
                overflow = this.overflow
                tertiaryView = this.tertiaryView
                tertiary = this.tertiary
                secondary = this.secondary
                primary = this.primary
                pendingEntries = this.pendingEntries
                evictedValues = this.evictedValues
                evictedKeys = this.evictedKeys
                source = this.source
                CoreFunctions.throwOnFailure(result)
                waited = true
            }

            // Resuming here means source.process has finished its frame. The frame is completed
            // first; because waited stays false, the code then takes the same wait-and-await path
            // the loop takes after an in-place frame.
            2 -> {
                overflow = this.overflow
                tertiaryView = this.tertiaryView
                tertiary = this.tertiary
                secondary = this.secondary
                primary = this.primary
                pendingEntries = this.pendingEntries
                evictedValues = this.evictedValues
                evictedKeys = this.evictedKeys
                source = this.source
                CoreFunctions.throwOnFailure(result)
                Cache.completeFrame(cache)
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // Runs on the first entry and after a frame resume. The fields must be saved before state
        // is set to 1 and awaitWork is called, because a suspension there returns immediately.
        if (!waited) {
            // Waits until no other holder keeps the cache lock
            synchronized(cache.lock) {}
            this.source = source
            this.evictedKeys = evictedKeys
            this.evictedValues = evictedValues
            this.pendingEntries = pendingEntries
            this.primary = primary
            this.secondary = secondary
            this.tertiary = tertiary
            this.tertiaryView = tertiaryView
            this.overflow = overflow
            this.state = 1
            if (Cache.awaitWork(cache, this) === suspended) {
                return suspended
            }
        }

        // Loops as long as awaitWork returns without suspending; once it suspends, the coroutine
        // returns and the next resume enters in state 1.
        do {
            if (Cache.hasPendingFrame(cache)) {
                // The action receives the very collections held in the fields, so changes it makes
                // are visible on the next pass and to clearEntries.
                val frame = RecomposeFrameAction(
                    cache,
                    tertiary,
                    overflow,
                    evictedKeys,
                    evictedValues,
                    primary,
                    pendingEntries,
                    secondary,
                    tertiaryView
                )
                this.source = source
                this.evictedKeys = evictedKeys
                this.evictedValues = evictedValues
                this.pendingEntries = pendingEntries
                this.primary = primary
                this.secondary = secondary
                this.tertiary = tertiary
                this.tertiaryView = tertiaryView
                this.overflow = overflow
                // State 2 is set before process runs, so a resume after suspension completes the
                // frame in the state 2 branch instead of here.
                this.state = 2
                if (source.process(this, frame) === suspended) {
                    return suspended
                }
                // This call is reached only when process finished without suspending, which
                // mirrors the completion done in state 2.
                Cache.completeFrame(cache)
            }
            // Takes the lock again before each wait for work, with the fields re-saved and state
            // reset to 1 so that a suspension in awaitWork resumes correctly.
            synchronized(cache.lock) {}
            this.source = source
            this.evictedKeys = evictedKeys
            this.evictedValues = evictedValues
            this.pendingEntries = pendingEntries
            this.primary = primary
            this.secondary = secondary
            this.tertiary = tertiary
            this.tertiaryView = tertiaryView
            this.overflow = overflow
            this.state = 1
        } while (Cache.awaitWork(cache, this) !== suspended)
        return suspended
    }

    companion object {
        /**
         * Clears [staging], then moves the cache's pending entries into it and
         * clears the pending list, holding [Cache.lock] while doing so.
         */
        @JvmStatic
        fun drainPendingInto(staging: MutableList<Any?>, cache: Cache) {
            // Old staging contents are dropped first, so after the call staging holds exactly the
            // entries that were pending; for example, pending [a, b] gives staging [a, b] and
            // leaves pending empty.
            staging.clear()
            synchronized(cache.lock) {
                val pending = cache.pending
                val size = pending.size
                // Copying and clearing happen under one lock hold, so no entry added to pending
                // can be lost between the copy and the clear.
                for (i in 0 until size) {
                    staging.add(pending[i])
                }
                cache.pending.clear()
            }
        }

        /**
         * Under [Cache.lock]: disposes and discards the entries of [staging],
         * [pool] and [tertiary], closes the entries of [primary], and clears
         * every given collection.
         */
        @JvmStatic
        fun clearEntries(
            cache: Cache,
            evictedKeys:   MutableList<Any?>,
            evictedValues: MutableList<Any?>,
            staging:       MutableList<Any?>,
            pool:          ObjectMap,
            primary:       ObjectMap,
            secondary:     ObjectMap,
            tertiary:      ObjectMap
        ) {
            // Every step runs in a single lock hold, so other lock holders see either all the
            // collections intact or all of them cleared.
            synchronized(cache.lock) {
                evictedKeys.clear()
                evictedValues.clear()

                // Each element of staging must be an Entry or the cast fails; each one is disposed
                // and then handed to cache.discard.
                val size = staging.size
                for (i in 0 until size) {
                    val entry = staging[i] as Entry
                    entry.dispose()
                    cache.discard(entry)
                }
                staging.clear()

                // Each set is walked group by group over its metadata, visiting only occupied slots
                val poolElements = pool.elements
                val poolMetadata = pool.metadata
                // Each metadata word holds eight one-byte slot markers, and the walk stops at the
                // word at index size minus 2. With fewer than two words, no slot is visited.
                val poolLast = poolMetadata.size - 2
                if (poolLast >= 0) {
                    var group = 0
                    while (true) {
                        var slots = poolMetadata[group]
                        // Skips a whole group when its marker bytes show no occupied slot, which
                        // avoids checking its eight slots one at a time.
                        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // Gives 8 for every group before the last and 7 for the last. With
                            // poolLast = 2, groups 0 and 1 visit 8 slots each and group 2 visits
                            // 7, because (0).inv() ushr 31 is 1.
                            val count = 8 - ((group - poolLast).inv() ushr 31)
                            for (index in 0 until count) {
                                // A marker byte below 128 marks an occupied slot; shifting slots
                                // right by 8 after each slot brings the next marker into the low
                                // byte.
                                if ((slots and 0xffL) < 128L) {
                                    // The element index is group times 8 plus the slot index, so
                                    // slot 3 of group 1 reads element 11.
                                    val entry = poolElements[(group shl 3) + index] as Entry
                                    entry.dispose()
                                    cache.discard(entry)
                                }
                                slots = slots shr 8
                            }
                            // A count other than 8 means the last group was just walked, so the
                            // loop ends there.
                            if (count != 8) {
                                break
                            }
                        }
                        // Also ends the walk when the last group was skipped by the mask test
                        // above.
                        if (group == poolLast) {
                            break
                        }
                        group++
                    }
                }
                // Clearing happens only after the walk, since the walk reads the map's elements
                // and metadata arrays directly.
                pool.clear()

                val primaryElements = primary.elements
                val primaryMetadata = primary.metadata
                val primaryLast = primaryMetadata.size - 2
                if (primaryLast >= 0) {
                    var group = 0
                    while (true) {
                        var slots = primaryMetadata[group]
                        // Entries in primary are only closed, not disposed or discarded, which
                        // differs from the other maps.
                        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val count = 8 - ((group - primaryLast).inv() ushr 31)
                            for (index in 0 until count) {
                                if ((slots and 0xffL) < 128L) {
                                    (primaryElements[(group shl 3) + index] as Entry).close()
                                }
                                slots = slots shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == primaryLast) {
                            break
                        }
                        group++
                    }
                }
                primary.clear()

                // Entries in secondary are not visited at all; the map is only emptied.
                secondary.clear()

                // Tertiary entries get the same dispose-and-discard treatment as pool entries, and
                // any view built over tertiary sees the map empty once it is cleared.
                val tertiaryElements = tertiary.elements
                val tertiaryMetadata = tertiary.metadata
                val tertiaryLast = tertiaryMetadata.size - 2
                if (tertiaryLast >= 0) {
                    var group = 0
                    while (true) {
                        var slots = tertiaryMetadata[group]
                        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val count = 8 - ((group - tertiaryLast).inv() ushr 31)
                            for (index in 0 until count) {
                                if ((slots and 0xffL) < 128L) {
                                    val entry = tertiaryElements[(group shl 3) + index] as Entry
                                    entry.dispose()
                                    cache.discard(entry)
                                }
                                slots = slots shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == tertiaryLast) {
                            break
                        }
                        group++
                    }
                }
                tertiary.clear()
            }
        }
    }
}
