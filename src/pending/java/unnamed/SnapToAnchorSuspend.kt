/*
 * Moves an animated elevation to a target value. It animates only when animate is true and a spec
 * is found, and snaps otherwise. The spec comes from the new interaction when one is given, or
 * else from the interaction implied by the elevation shown now.
 */
package unnamed

suspend fun AnimatedValue.snapToAnchorSuspend(
    place: Float,
    animate: Boolean,
    anchors: ElevationLevels,
    interaction: UserInteraction?,
) {
    // When the value is already at the target, this returns early, so neither a snap nor an
    // animation starts.
    if (state.value == DpValue(place)) return
    if (!animate) {
        snapTo(DpValue(place))
        return
    }

    // Interaction implied by the elevation currently shown
    val current = state.value
    // Example: the current value equals pressedElevation and no interaction is passed. This gives
    // a PressEvent, so outgoingSpec is used.
    val previous: Any? =
        when (current) {
            anchors.pressedElevation -> PressEvent(PointOffset.Zero)
            anchors.hoveredElevation -> HoverEnter()
            anchors.focusedElevation -> FocusEvent()
            else -> null
        }
    // Incoming spec follows the new interaction, outgoing spec the one being left
    val spec: AnimationTween? =
        if (interaction != null) {
            if (interaction is PressEvent || interaction is DragStart || interaction is HoverEnter || interaction is FocusEvent) {
                ElevationSpecs.incomingSpec
            } else {
                // Any other new interaction leaves spec null, so the value snaps.
                null
            }
        } else if (previous != null) {
            when (previous) {
                is PressEvent, is DragStart -> ElevationSpecs.outgoingSpec
                is HoverEnter -> ElevationSpecs.hoverOutgoingSpec
                is FocusEvent -> ElevationSpecs.outgoingSpec
                else -> null
            }
        } else {
            null
        }

    if (spec != null) {
        animateTo(DpValue(place), spec)
    } else {
        snapTo(DpValue(place))
    }
}
