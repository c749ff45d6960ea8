/*
 * Further branches of MapUpdateAction's update and invoke switches, chosen by caseId like the
 * others. Case 2 resets the children's place orders, runs the before-layout hook, places children
 * with alignment flags set, marks those left unplaced, then runs the after-layout hook. Case 3
 * detaches two listeners from a view. Invoke cases 0 and 1 build a list item provider and compute
 * a rectangle to bring into view.
 */
package unnamed

// The cases of MapUpdateAction that do not compile yet: the Compose cases 2 and 3 of update and 0 and 1
// of invoke (copies of Compose internals that reach obfuscated or private members). Each goes
// back where it stood when it compiles.

            2 -> {
                receiver as LookaheadPass
                param1 as LookaheadOwner
                param2 as NodeLayoutDelegate

                val pd = receiver.layoutDelegate
                // Resetting the counter lets placement number children from 0 again.
                pd.nextChildPlaceOrder = 0
                val mutableVectorWithMutationTracking = pd.layoutNode.u()
                val size = mutableVectorWithMutationTracking.size
                if (size > 0) {
                    val content = mutableVectorWithMutationTracking.content
                    var i = 0
                    // The size > 0 guard is needed because a do-while would otherwise read
                    // content[0] of an empty vector.
                    do {
                        // Keep the previous order and reset the current one before placing again.
                        val pass = (content[i] as androidx.compose.ui.node.a).P.lookaheadPass!!
                        pass.previousPlaceOrder = pass.placeOrder
                        // Int.MAX_VALUE is the not-placed mark that the final loop tests.
                        pass.placeOrder = Int.MAX_VALUE
                        // Only an InLayoutBlock usage is cleared to NotUsed; other usages stay.
                        if (pass.usage == UsageByParent.InLayoutBlock) {
                            pass.usage = UsageByParent.NotUsed
                        }
                        ++i
                    } while (i < size)
                }
                receiver.forEachChild(ChildPassLambdas.beforeLayout)
                var hasLFirstPass = receiver.innerCoordinator().lookahead
                if (hasLFirstPass != null) {
                    // The receiver's alignment-placing flag is copied to each entry's current
                    // lookahead, and only when the receiver has a lookahead.
                    val bool = hasLFirstPass.isPlacingForAlignment
                    val array = param2.layoutNode.m()
                    var i = 0
                    val size = array.size
                    while (i < size) {
                        val aNode = (array[i] as androidx.compose.ui.node.a).O
                        hasLFirstPass = aNode.coordinator.currentLookahead()
                        if (hasLFirstPass != null) {
                            hasLFirstPass.isPlacingForAlignment = bool
                        }
                        ++i
                    }
                }
                // Placement runs between setting and clearing the flag, so entries see it only
                // while placeChildren runs.
                param1.measureResult().placeChildren()
                if (receiver.innerCoordinator().lookahead != null) {
                    val array = param2.layoutNode.m()
                    var i = 0
                    val size = array.size
                    while (i < size) {
                        val aNode = (array[i] as androidx.compose.ui.node.a).O
                        hasLFirstPass = aNode.coordinator.currentLookahead()
                        if (hasLFirstPass != null) {
                            hasLFirstPass.isPlacingForAlignment = false
                        }
                        ++i
                    }
                }
                val mutableVectorWithMutationTracking2 = receiver.layoutDelegate.layoutNode.u()
                val size2 = mutableVectorWithMutationTracking2.size
                if (size2 > 0) {
                    val content = mutableVectorWithMutationTracking2.content
                    var i = 0
                    do {
                        val pass = (content[i] as androidx.compose.ui.node.a).P.lookaheadPass!!
                        // E.g. previous 3 and current Int.MAX_VALUE marks the subtree not placed;
                        // both Int.MAX_VALUE means it was already unplaced, so nothing is marked.
                        val previousOrder = pass.previousPlaceOrder
                        val order = pass.placeOrder
                        // Children not placed in this pass.
                        if (previousOrder != order && order == Int.MAX_VALUE) {
                            pass.markSubtreeAsNotPlaced()
                        }
                        ++i
                    } while (i < size2)
                }
                receiver.forEachChild(ChildPassLambdas.afterLayout)
            }

            3 -> {
                receiver as ComposeHostView
                param1 as AttachStateListener
                param2 as PoolingListener

                // Both listeners are removed, the second from the holder PackedSize2 returns for
                // the view.
                receiver.removeOnAttachStateChangeListener(param1)
                val s = param2
                val hw = PackedSize2.listenerHolder(receiver)
                hw.listeners.remove(s)
            }


        0 -> {
            val value = (receiver as ObservedState).value as ListIntervalContent

            param1 as ListState
            param2 as ItemScopeImpl
            // The key index map covers only the nearest range, cast to IntRange, over the current
            // interval content.
            val keyIndexMap = NearestRangeKeyIndexMap(
                param1.scrollPosition.nearestRangeState.value as IntRange,
                value
            )
            ListItemProvider(
                param1,
                value,
                param2,
                keyIndexMap
            )
        }

        1 -> {
            receiver as BringIntoViewContainer

            param1 as LayoutCoordinates
            param2 as () -> Rect?
            val parentRect = BringIntoViewContainer.localRectOf(
                receiver,
                param1,
                param2
            )
            if (parentRect != null) {
                val layoutCoordinates = receiver.node as LazyLayoutState
                // check throws IllegalStateException with this message while the size is still
                // zero.
                check(layoutCoordinates.size != IntSize(0L)) {
                    "Expected BringIntoViewRequester to not be used before parents are placed."
                }
                val targetRect = layoutCoordinates.relocationOffset(layoutCoordinates.size, parentRect)
                // The rectangle shifts by the negated relocation offset, e.g. an offset of (10, 5)
                // moves it by (-10, -5).
                parentRect.translate(
                    Offsets.pack(-MillisValue.x(targetRect), -MillisValue.y(targetRect))
                )
            } else
                null

        }

