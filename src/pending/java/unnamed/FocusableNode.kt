/*
 * A Compose modifier node that delegates to pointer-input, focus-properties, focus-event,
 * focus-change and bounds child nodes. It fans each focus change out to all of them. On a real
 * change it launches work on focus gain and invalidates the node while attached. It then emits
 * focus or unfocus interactions, notifies a modifier-local focus observer, and pins or releases
 * the current pinnable item. The new state is recorded last. Pointer, bounds and key events are
 * forwarded to the matching child node.
 */
package unnamed

class FocusableNode(interactionSource: MutableInteractionSource?) :
    DelegatingNode(), FocusEventListener, LayoutListener, PointerInputListener, BoundsListener {
    /**
     * This is null until the first change, so the first call always passes the inequality check
     * below.
     */
    var focusState: FocusState? = null
    val pointerInputNode: PointerInputNode = PointerInputNode()
    /**
     * The focus-properties node keeps the interaction source and emits interactions to it.
     */
    val focusPropertiesNode: FocusPropertiesNode = FocusPropertiesNode().also { it.interactionSource = interactionSource }
    val focusEventNode: FocusEventNode = FocusEventNode()
    val focusChangeNode: FocusChangeNode = FocusChangeNode()
    val boundsHolder: BoundsHolder = BoundsHolder()
    val boundsNode: BoundsNode = BoundsNode(boundsHolder)

    init {
        PointerEvent()
        // Each child is registered as a delegate so that it attaches and receives callbacks along
        // with this node.
        delegate(pointerInputNode)
        delegate(focusPropertiesNode)
        delegate(focusEventNode)
        delegate(focusChangeNode)
        delegate(boundsNode)
    }

    override fun onFocusStateChanged(focusState: FocusState) {
        // A repeated identical state is ignored, so interactions, observer calls and pins are not
        // doubled.
        if (this.focusState != focusState) {
            val isFocused: Boolean = focusState.isFocused
            var pinned: Pinnable? = null

            if (isFocused) {
                // The focus-gained block is launched in the node's scope without waiting for it;
                // nothing is launched on focus loss.
                coroutineScope().launch(block = OnFocusGainedBlock(this, null))
            }
            if (isAttached) {
                CoroutineUtils.invalidateNode(this)
            }

            // Emits focus / unfocus interactions to the interaction source
            focusPropertiesNode.apply {
                interactionSource?.let { source ->
                    if (isFocused) {
                        // A leftover focus interaction is closed first, so the source never has
                        // two open at once.
                        focusInteraction?.let {
                            emit(source, UnfocusInteraction(it))
                            focusInteraction = null
                        }
                        // The interaction is stored so the next focus loss can emit its matching
                        // UnfocusInteraction.
                        val interaction = FocusInteraction()
                        emit(source, interaction)
                        focusInteraction = interaction
                    } else {
                        focusInteraction?.let {
                            emit(source, UnfocusInteraction(it))
                            focusInteraction = null
                        }
                    }
                }
            }

            focusChangeNode.apply {
                // This compares against the child's own Boolean flag, so the observer runs only
                // when focus actually flips.
                if (isFocused != this.focusState) {
                    if (!isFocused) {
                        var onFocusChanged: ((Any?) -> Unit)? = null
                        if (hasLocalModifier) {
                            @Suppress("UNCHECKED_CAST")
                            onFocusChanged = ComposeUtils.findModifierLocal(this, focusObserverLocal) as ((Any?) -> Unit)?
                        }
                        // On focus loss, the observer, if one is found, is called with null.
                        onFocusChanged?.invoke(null)
                    } else if (_focusState?.isValid() == true) {
                        var onFocusChanged: ((Any?) -> Unit)? = null
                        if (hasLocalModifier) {
                            @Suppress("UNCHECKED_CAST")
                            onFocusChanged = ComposeUtils.findModifierLocal(this, focusObserverLocal) as ((Any?) -> Unit)?
                        }
                        onFocusChanged?.invoke(_focusState)
                    }
                    this.focusState = isFocused
                }
            }

            // Pins the current item while focused and releases it on focus loss
            focusEventNode.apply {
                if (isFocused) {
                    val pinnableRef: ValueRef<Pinnable?> = ValueRef()

                    // The current Pinnable is read into pinnableRef. It stays null when none is
                    // found, and then nothing is pinned.
                    CoroutineUtils.observeReads(this, PinnableLookup(0, pinnableRef, this))
                    pinned = pinnableRef.value
                    pinned?.apply {
                        pin()
                    }
                    // The pinned item is kept so that focus loss can release it; a pin with no
                    // release would leave the item pinned.
                    pinnedItem = pinned
                } else {
                    pinnedItem?.apply {
                        release()
                    }
                    pinnedItem = null
                }
                hasFocus = isFocused
            }

            // The pointer-input node learns the focus flag before the new state is stored.
            pointerInputNode.focused = isFocused
            // The state is stored last, so a repeat of it is skipped by the check above.
            this.focusState = focusState
        }
    }

    override fun onDensityChanged(l: Long) = Unit

    override fun onPointerEvent(event: PointerEvent) {
        pointerInputNode.onPointerEvent(event)
    }

    override fun onBoundsChanged(coordinates: NodeCoordinates) {
        boundsNode.coordinates = coordinates
    }

    override fun isFocusable(): Boolean = false

    override fun onKeyEvent(coordinates: NodeCoordinates) {
        focusChangeNode.onKeyEvent(coordinates)
    }

    override fun isTraversalGroup(): Boolean = false
}
