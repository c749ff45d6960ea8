/*
 * Lays out the given content for one of several fixed shapes chosen by index. Branch 0 builds a
 * row node, branches 1 and 2 build column nodes, and any other index calls the content directly
 * with no node. Each layout branch runs the same sequence on UiComposerImpl. It opens groups,
 * computes a measure policy, creates or reuses the node, pushes the policy, locals and key hash
 * through UiNodeOps setters, and applies the modifier. It then invokes content with a row or
 * column scope and finishes with ComposeGroups.endLayout. Apart from the index, all inputs come
 * from the composer and the changed bits.
 */
package unnamed

import androidx.compose.foundation.layout.FillElement

class ComposableContentLambda(
    val content: ComposableContent,
    val index: Int
    ) : ArityLambda(2), Function2<Any?, Any?, Any?> {
    
    /**
     * The untyped entry point casts p1 to UiComposer and p2 to Number. Arguments of any other
     * types throw ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as UiComposer, (p2 as Number).toInt())
        return Unit
    }
    
    // 0 lays the content out in a row, 1 and 2 in a column, any other index passes it the bare modifier.
    fun invoke(composer: UiComposer, changed: Int) {
        val columnScope = ColumnContentScope
        val columnAlignment: HorizontalAlign = Alignments.columnAlignment
        // contentChanged is passed to content in the layout branches, and noChanges is passed to
        // the modifier content.
        val contentChanged = 6
        val noChanges = 0
        val modifier = EmptyModifier
        when (index) {
            0 -> {
                // Every branch begins with this check. When it passes and the composer is
                // skipping, nothing is emitted and content is not called.
                if ((changed and 0xb) == 2) {
                    val impl = composer as UiComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // Only branch 0 derives its modifier from EmptyModifier with a 1.0f argument; the
                // row measure policy uses the row arrangement and vertical alignment.
                val rowModifier: ModifierLink = androidx.compose.foundation.layout.d.c(modifier, 1.0f)
                val arrangement: HorizontalArrangementSpec = Arrangements.rowArrangement
                val alignment: VerticalAlign = Alignments.rowAlignment
                val impl = composer as UiComposerImpl
                // From here to endLayout, branches 0, 1 and 2 share the same call sequence. They
                // differ only in the first group key, the policy, the scope given to content and
                // the modifier.
                impl.startReplaceGroup(693286680)
                val policy: LayoutPolicy = RowPolicies.rowMeasurePolicy(arrangement, alignment, impl)
                impl.startReplaceGroup(-1323940314)
                val keyHash = impl.compoundKeyHash
                val locals: LocalsMap = impl.currentLocals()
                val factory: NodeFactory = UiNodeOps.nodeFactory
                val skippable: SkippableContent = androidx.compose.ui.layout.a.i(rowModifier)
                // Any applier other than a TreeApplier is reported through
                // RuntimeHelpers.invalidApplier before node work starts.
                if (impl.applier !is TreeApplier) {
                    RuntimeHelpers.invalidApplier()
                }
                impl.startReusableNode()
                // While inserting, a new node is built from the factory; otherwise the node
                // already in the slot is reused.
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                ComposeUpdates.update(impl, policy, UiNodeOps.policySetter)
                ComposeUpdates.update(impl, locals, UiNodeOps.localsSetter)
                val keyHashSetter: KeyHashSetter = UiNodeOps.keyHashSetter
                // The key hash is pushed on insert, or when the remembered value no longer matches
                // the current compoundKeyHash.
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    CompositeKeys.updateKeyHash(keyHash, impl, keyHash, keyHashSetter)
                }
                skippable.invoke(ComposerUpdater(impl), impl, noChanges)
                impl.startReplaceGroup(2058660585)
                // Content receives RowContentScope here, while both column branches pass
                // ColumnContentScope.
                content.invoke(RowContentScope, impl, contentChanged)
                ComposeGroups.endLayout(impl, false, true, false, false)
                return
            }
            1 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as UiComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // Branch 1 takes the modifier from the layout field, whereas branch 2 uses
                // EmptyModifier. That modifier is the only difference between the two column
                // branches.
                val fillModifier: FillElement = androidx.compose.foundation.layout.d.c
                val impl = composer as UiComposerImpl
                impl.startReplaceGroup(-483455358)
                val policy: LayoutPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.columnArrangement, columnAlignment, impl)
                impl.startReplaceGroup(-1323940314)
                val keyHash = impl.compoundKeyHash
                val locals: LocalsMap = impl.currentLocals()
                val factory: NodeFactory = UiNodeOps.nodeFactory
                val skippable: SkippableContent = androidx.compose.ui.layout.a.i(fillModifier)
                if (impl.applier !is TreeApplier) {
                    RuntimeHelpers.invalidApplier()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                ComposeUpdates.update(impl, policy, UiNodeOps.policySetter)
                ComposeUpdates.update(impl, locals, UiNodeOps.localsSetter)
                val keyHashSetter: KeyHashSetter = UiNodeOps.keyHashSetter
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    CompositeKeys.updateKeyHash(keyHash, impl, keyHash, keyHashSetter)
                }
                skippable.invoke(ComposerUpdater(impl), impl, noChanges)
                impl.startReplaceGroup(2058660585)
                content.invoke(columnScope, impl, contentChanged)
                ComposeGroups.endLayout(impl, false, true, false, false)
                return
            }
            2 -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as UiComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val impl = composer as UiComposerImpl
                impl.startReplaceGroup(-483455358)
                val policy: LayoutPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.columnArrangement, columnAlignment, impl)
                impl.startReplaceGroup(-1323940314)
                val keyHash = impl.compoundKeyHash
                val locals: LocalsMap = impl.currentLocals()
                val factory: NodeFactory = UiNodeOps.nodeFactory
                val skippable: SkippableContent = androidx.compose.ui.layout.a.i(modifier)
                if (impl.applier !is TreeApplier) {
                    RuntimeHelpers.invalidApplier()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                ComposeUpdates.update(impl, policy, UiNodeOps.policySetter)
                ComposeUpdates.update(impl, locals, UiNodeOps.localsSetter)
                val keyHashSetter: KeyHashSetter = UiNodeOps.keyHashSetter
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    CompositeKeys.updateKeyHash(keyHash, impl, keyHash, keyHashSetter)
                }
                skippable.invoke(ComposerUpdater(impl), impl, noChanges)
                impl.startReplaceGroup(2058660585)
                content.invoke(columnScope, impl, contentChanged)
                ComposeGroups.endLayout(impl, false, true, false, false)
                return
            }
            else -> {
                if ((changed and 0xb) == 2) {
                    val impl = composer as UiComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // The fallback creates no node and opens no groups. It hands EmptyModifier and the
                // composer straight to content.
                content.invoke(modifier, composer, 54)
                return
            }
        }
    }
    
}
