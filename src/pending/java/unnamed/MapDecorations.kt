/*
 * Composition helpers for map decorations. MapDecorations emits one layout node whose policy,
 * locals, modifier and key hash are written through the composer, and it skips itself when its
 * modifier is known to be unchanged. rememberBorder returns a shared default policy or one cached
 * in the slot table. drawShadow places a child at an aligned offset.
 */
package unnamed

@JvmField
val defaultBorder = BorderPolicy(EmptyMarker.defaultAlignment, false)

@JvmField
val defaultSpec = EmptySpecPolicy

fun MapDecorations(modifier: ColorKey, composer: UiComposer, changed: Int) {
    val impl = composer as UiComposerImpl
    impl.startRestartGroup(-211209833)
    // Bits 0xe describe the modifier; when the caller left them unset, 4 marks it changed and 2
    // unchanged. With changed 0 and an equal modifier, dirty becomes 2.
    val dirty = if ((changed and 0xe) == 0) {
        (if (impl.changed(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    // Skips only when the modifier is unchanged, bits 0x1 and 0x8 are clear and the composer
    // allows skipping.
    if ((dirty and 0xb) == 2 && impl.skipping) {
        impl.skipToGroupEnd()
    } else {
        impl.startReplaceableGroup(544976794)
        val keyHash = impl.compoundKeyHash
        val materialized = CoroutineUtils.materialize(impl, modifier)
        val locals = impl.currentLocals()
        val factory = NodeOps.create
        impl.startReplaceableGroup(1405779621)
        if (impl.applier !is NodeApplier) {
            ComposeChecks.invalidApplier()
            throw NullPointerException()
        }
        impl.startNode()
        // A new node is built only during insertion; otherwise the existing one is reused.
        if (impl.inserting) {
            impl.createNode(NodeFactoryWrapper(factory, 1))
        } else {
            impl.useNode()
        }
        ChannelFactoryKt.update(impl, defaultSpec, NodeOps.setPolicy)
        ChannelFactoryKt.update(impl, locals, NodeOps.setLocals)
        ChannelFactoryKt.update(impl, materialized, NodeOps.setModifier)
        val setKeyHash = NodeOps.setKeyHash
        // The key hash is only rewritten when it is new or has changed
        if (impl.inserting || impl.nextSlot() != keyHash) {
            Helpers.writeTwoInts(keyHash, impl, keyHash, setKeyHash)
        }
        impl.end(true)
        impl.end(false)
        impl.end(false)
    }
    // The restart block keeps the same modifier and flags for a later rerun.
    impl.endRestartGroup()?.block = DecorationRestarter(modifier, changed, 0)
}

fun drawShadow(
    drawer: Drawer,
    shadow: ElementRef,
    animation: ModifierNode,
    layoutDirection: WritingDirection,
    width: Int,
    height: Int,
    alignment: ContentAlignment
) {
    val shadowModifier = animation.parentData() as? ShadowModifier
    // The child's own alignment wins over the one passed in
    val resolved = shadowModifier?.alignment ?: alignment
    val shadowSize = PackedSize2.pack(shadow.width, shadow.height)
    val size = PackedSize2.pack(width, height)
    val position = (resolved as OffsetAlignment).align(shadowSize, size, layoutDirection)
    Drawer.placeAt(shadow, position, 0.0f)
}

fun rememberBorder(alignment: ContentAlignment, propagateMinConstraints: Boolean, composer: UiComposer): LayoutPolicy {
    val impl = composer as UiComposerImpl
    impl.startReplaceableGroup(56522820)
    val policy: LayoutPolicy
    // Default alignment without min-constraint propagation reuses the shared defaultBorder and
    // touches no slot.
    if (alignment == EmptyMarker.defaultAlignment && !propagateMinConstraints) {
        policy = defaultBorder
    } else {
        impl.startReplaceableGroup(511388516)
        val alignmentChanged = impl.changed(alignment)
        val anyChanged = impl.changed(propagateMinConstraints) or alignmentChanged
        var value = impl.nextSlot()
        // A new policy is stored when either input changed or the slot is still empty, as on first
        // composition.
        if (anyChanged || value === EmptyMarker.empty) {
            value = BorderPolicy(alignment, propagateMinConstraints)
            impl.updateValue(value)
        }
        impl.end(false)
        policy = value as LayoutPolicy
    }
    impl.end(false)
    return policy
}
