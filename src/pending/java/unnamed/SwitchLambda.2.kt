/*
 * Further branches of the same kind-dispatching function object. The first group handles the value
 * passed to invoke(o), and the second handles errors passed to invoke(e). They cover layout-node
 * work (alignment lines, layer drawing, keyed item slots), typeface and deep-link lookups, and
 * restoring fragment and navigation state. They also cover resuming a task once, file-store
 * cleanup, and cancelling network calls and sockets. As in the main dispatcher, each branch casts
 * target to the type its kind expects and returns Unit unless it produces a value.
 */
package unnamed

// The branches of SwitchLambda that do not compile yet (their types are missing from the first
// commit or are library internals). First the branches of invoke(o), then those of invoke(e); each
// goes back into its when in SwitchLambda.kt once it compiles.

            0 -> {
                // The holder is updated first and onUpdate is called afterwards with the same
                // value. A null onUpdate just skips the notification.
                val value = o as StateValue
                val holder = target as StateHolder
                holder.update(value)
                val onUpdate = holder.onUpdate
                if (onUpdate != null) {
                    onUpdate.invoke(value)
                }
                return Unit
            }
            1 -> {
                // Errors for kind 1 go to the kind-1 branch of invoke(e).
                invoke(o as Throwable?)
                return Unit
            }
            2 -> {
                // The result tells the caller whether the slot was disposed: it is true only when
                // the key's index falls outside 0 until itemCount.
                val entry = o as Map.Entry<*, *>
                val key = entry.key
                val value = entry.value as ItemSlot
                val cache = target as KeyedItemCache
                // indexOf gives -1 for a key that is not present. For example, with itemCount 3,
                // an index of -1 or 3 disposes the slot and an index of 2 keeps it.
                val index = cache.keyIndex.indexOf(key)
                // Slots whose key is no longer in range are disposed and removed.
                if (index < 0 || index >= cache.itemCount) {
                    value.dispose()
                    // i is the shared local, which is 0 at the start of each call, so only this
                    // assignment makes the result true.
                    i = 1
                }
                return i != 0
            }
            3 -> {
                val node = o as LineOwnerNode
                // Unplaced nodes contribute nothing. A dirty line set is laid out first so that
                // the values read below are current.
                if (node.isPlaced()) {
                    if (node.lines().dirty) {
                        node.layoutChildren()
                    }
                    val lineValues = node.lines().values
                    val calculator = target as LineCalculator
                    // Each line of the node is recorded at its own position against the node's
                    // inner coordinator.
                    for (entry in lineValues.entries) {
                        LineCalculator.addLine(
                            calculator,
                            entry.key as LineKey,
                            (entry.value as Number).toInt(),
                            node.innerCoordinator()
                        )
                    }

                    // Walks up from the node's parent coordinator towards the owner's inner
                    // coordinator, which is not itself visited. At each coordinator it adds every
                    // line that coordinator holds, at that coordinator's position. Every parent on
                    // the way must be non-null, or the !! operator throws.
                    var coordinator = node.innerCoordinator().parent!!
                    while (coordinator != calculator.owner.innerCoordinator()) {
                        for (key in calculator.linesOf(coordinator).keys) {
                            LineCalculator.addLine(calculator, key, calculator.positionOf(coordinator, key), coordinator)
                        }
                        coordinator = coordinator.parent!!
                    }
                }
                return Unit
            }
            4 -> {
                // Adds the node to the collector and returns true every time.
                val node = o as CollectedNode
                (target as NodeCollector).add(node)
                return true
            }
            5 -> {
                val canvas = o as CanvasHandle
                val wrapper = target as LayoutWrapper
                // Drawing runs only for placed nodes. It runs inside observeReads, with the
                // wrapper as scope, WrapperCallbacks.onCommitAffectingLayer as the change callback
                // and a kind-12 PairSwitchLambda carrying the wrapper and canvas as the block.
                // drawingSkipped records which case happened.
                if (wrapper.layoutNode.isPlaced()) {
                    (NodeUtils.requireOwner(wrapper.layoutNode) as AndroidOwnerView).snapshotObserver
                        .observeReads(wrapper, WrapperCallbacks.onCommitAffectingLayer, PairSwitchLambda(12, wrapper, canvas))
                    wrapper.drawingSkipped = false
                } else {
                    wrapper.drawingSkipped = true
                }
                return Unit
            }
            6 -> {
                // The scope is ignored; every call returns a new kind-5 SwitchDisposable for the
                // owner.
                val scope = o as EffectScope?
                val owner = target as EffectOwner
                return SwitchDisposable(owner, 5)
            }
            7 -> {
                // The flag is global, so across all instances the task is resumed at most once.
                // Later calls return without effect.
                if (GlobalFlags.started.compareAndSet(false, true)) {
                    val task = target as ResumableTask
                    task.resume(Unit)
                }
                return Unit
            }
            8 -> {
                PropertySetter.apply(o as PropertyReceiver, (target as PropertyHolder).value)
                return Unit
            }
            9 -> {
                val key = o as TypefaceKey
                val resolver = target as TypefaceResolver
                val weight = key.weight
                val style = key.style
                val synthesis = key.synthesis
                val cacheKey = key.cacheKey
                // Resolves a copy of the key whose first field is null while weight, style,
                // synthesis and cacheKey stay the same, and returns the value of the result.
                return resolver.resolve(TypefaceKey(null, weight, style, synthesis, cacheKey)).value
            }
            10 -> {
                // If Helpers.fail returns, the NullPointerException still keeps this branch from
                // returning normally.
                Helpers.fail(o)
                throw NullPointerException()
            }
            11 -> {
                val view = o as FragmentContainerView
                // A null target means no fragment is looked up, and the branch just returns Unit.
                val manager = target as FragmentManager?
                if (manager != null) {
                    fragment = manager.C(view.id)
                }
                if (fragment != null && !manager!!.Q()) {
                    val transaction = androidx.fragment.app.a(manager)
                    transaction.h(fragment)
                    if (transaction.i) {
                        throw IllegalStateException("This transaction is already being added to the back stack")
                    }
                    transaction.j = false
                    transaction.t.A(transaction, false)
                }
                return Unit
            }
            12 -> {
                val owner = o as NodeOwner
                (target as androidx.compose.ui.node.a).T(owner)
                return Unit
            }
            13 -> {
                // Kind 13 errors go to invoke(e) for file-store cleanup.
                invoke(o as Throwable?)
                return Unit
            }
            14 -> {
                val key = o as String
                val pattern = target as DeepLinkPattern
                // Returns true when key matches none of the deep link's argument names. For
                // example, with path args [id], one query param naming [q] and no fragment args,
                // "id" gives false and "page" gives true.
                val pathArgs = pattern.pathArgs
                val queryParams = (pattern.queryArgsMap.value as Map<*, *>).values
                val list = ArrayList<Any?>()
                for (param in queryParams) {
                    // Argument names from every query parameter are flattened into one list before
                    // the path args are joined on.
                    CollectionHelpers.addAll(list, (param as QueryParam).argumentNames)
                }
                val allArgs = list + pathArgs
                return !((pattern.fragmentArgs.value as List<*>) + allArgs)
                    .contains(key)
            }
            15 -> {
                val bundle = o as Bundle?
                val controller = NavigationFactory.createNavController(target as Context)
                if (bundle != null) {
                    // The bundle's class loader is set to the controller's before any Parcelable
                    // is read from it.
                    bundle.classLoader = controller.context.classLoader
                    controller.navigatorStateToRestore = bundle.getBundle("android-support-nav:controller:navigatorState")
                    controller.backStackToRestore = bundle.getParcelableArray("android-support-nav:controller:backStack")
                    val backStackStates = controller.backStackStates
                    // Existing back-stack states are cleared first, so only the bundle's entries
                    // remain.
                    backStackStates.clear()
                    val intArray = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                    val stringArrayList =
                        bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                    // Destination ids and back-stack ids are paired by position: [5, 7] with ["a",
                    // "b"] maps 5 to "a" and 7 to "b". Nothing is restored unless both arrays are
                    // present.
                    if (intArray != null && stringArrayList != null) {
                        val length = intArray.size
                        var listIndex = 0
                        // The loop counter is the shared local i, which starts at 0 on each call.
                        while (i < length) {
                            val integer = intArray[i]
                            controller.backStackMap[integer] = stringArrayList[listIndex]
                            i++
                            listIndex++
                        }
                    }
                    val stateIds =
                        bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                    if (stateIds != null) {
                        // Each saved state id has its own parcelable array under a key ending in
                        // that id. An id without an array gets no entry.
                        for (s in stateIds) {
                            val parcelableArray =
                                bundle.getParcelableArray("android-support-nav:controller:backStackStates:$s")
                            if (parcelableArray != null) {
                                val length = parcelableArray.size
                                // The queue's storage is sized to the array length up front, and
                                // the shared empty array is used when there are no entries.
                                val queue = ArrayQueue(0)
                                val elements: Array<Any?> =
                                    if (length == 0) {
                                        ArrayQueue.EMPTY
                                    } else {
                                        if (length <= 0) {
                                            throw IllegalArgumentException("Illegal Capacity: $length")
                                        }
                                        arrayOfNulls(length)
                                    }
                                queue.elements = elements
                                val iterator = Extensions.arrayIterator(parcelableArray)
                                while (iterator.hasNext()) {
                                    // Every element must be a BackStackEntryState. Adding each at
                                    // the end keeps the saved order.
                                    val parcelable = iterator.next() as Parcelable
                                    queue.addLast(parcelable as BackStackEntryState)
                                }
                                backStackStates[s] = queue
                            }
                        }
                    }
                    // Read last; getBoolean yields false when the key is absent.
                    controller.deepLinkHandled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                return controller
            }
            25 -> {
                val tick = o as Long?
                (target as TimerPresenter).onTick()
                return Unit
            }

            1 -> {
                val filter = target as androidx.compose.ui.input.pointer.a
                val continuation = filter.c
                if (continuation != null) {
                    continuation.cancel(e)
                }
                filter.c = null
            }
            13 -> {
                // The error is recorded as the store's state only when one is given, but the file
                // path is released in both cases.
                if (e != null) {
                    (target as FileDataStore).state.set(ErrorResult(e))
                }
                val lock = FileDataStore.activeFilesLock
                val store = target as FileDataStore
                // activeFiles is shared by all stores and keyed by absolute path, so the removal
                // happens under the shared lock.
                synchronized(lock) {
                    FileDataStore.activeFiles.remove(store.file().absolutePath)
                }
            }
            16 -> {
                val call = target as Call
                // Cancels the call; the error is not used.
                call.cancel()
            }
            17 -> {
                val webSocket = target as WebSocket
                // Closes the socket with code 1001 and no reason; the error is not used.
                webSocket.close(1001, null)
            }
            23 -> {
                val plugin = target as LogDnaPlugin
                val logDna = plugin.logDna.value as LogDna
                // Reloads the API key from preferences into the logDna value; the error is not
                // used.
                logDna.apiKey = Preferences.getString("LOGDNA_KEY")
            }
            24 -> {
                val listener = target as SocketListener
                (listener.logger as IndexedList).w("onFailure", e)
                val client = listener.client as SocketClient
                (client.logger as IndexedList).e("notifyFailed", e)
                for (subscription in client.subscriptions as List<Subscription>) {
                    subscription.logger.e("notifyFailed ${subscription.name}", e)
                    val onFailure = subscription.onFailure
                    if (onFailure != null) {
                        onFailure.invoke(e)
                    }
                }
            }
