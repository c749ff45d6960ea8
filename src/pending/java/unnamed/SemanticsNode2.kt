/*
 * Semantics tree node over a layout node. Its children are the nearest layout descendants that
 * qualify, and a merging node folds its non-merging descendants' properties into one
 * configuration. createChild makes derived nodes that hold one property, have no children and
 * borrow their parent's coordinator for bounds. Merging needs both isMergingSemantics and
 * isMergingDescendants, and clearing semantics stops descent.
 */
package unnamed

import kotlin.jvm.functions.Function1

internal class SemanticsNode2(
    val modifier: androidx.compose.ui.a,
    val isMergingSemantics: Boolean,
    val layoutNode: androidx.compose.ui.node.a,
    val contentDescription: SemanticsConfiguration,
) {
    /**
     * Derived children add 1000000000 or 2000000000 to this id for their own layout node.
     */
    val nodeId: Int = layoutNode.b_2

    /**
     * Set only by createChild; a derived node has no children and takes its coordinator from its
     * parent.
     */
    var isDerived: Boolean = false

    var parent: SemanticsNode2? = null

    /**
     * Applies properties to a fresh configuration with both flags false and wraps it in a derived
     * child of this node. Example: nodeId 42 gives 1000000042 with customSemantics and 2000000042
     * without.
     */
    fun createChild(
        customSemantics: SemanticsValue?,
        properties: Function1<SemanticsConfiguration, Unit>,
    ): SemanticsNode2 {
        val enforceStrictFingerprint = SemanticsConfiguration()
        enforceStrictFingerprint.isMergingDescendants = false
        enforceStrictFingerprint.isClearingSemantics = false
        properties.invoke(enforceStrictFingerprint)
        val semanticsNode = SemanticsNode2(
            PropertiesModifierNode(properties),
            false,
            androidx.compose.ui.node.a(true, nodeId + if (customSemantics != null) 1000000000 else 2000000000),
            enforceStrictFingerprint,
        )
        semanticsNode.isDerived = true
        semanticsNode.parent = this
        return semanticsNode
    }

    /**
     * Adds, in order, the nearest descendants that pass both C() and O.d(8). A child that passes
     * only C() is searched further, and a child that fails C() is skipped with its whole subtree.
     */
    fun collectNodes(
        startNode: androidx.compose.ui.node.a,
        accumulator: ArrayList<SemanticsNode2>,
    ) {
        val searchResult = startNode.t()
        var index = 0
        val childrenSize = searchResult.size
        if (childrenSize > 0) {
            val nodeArray = searchResult.content
            do {
                val child = nodeArray[index] as androidx.compose.ui.node.a
                if (child.C()) {
                    if (child.O.d(8)) {
                        accumulator.add(createSemanticsNode(child, isMergingSemantics))
                    } else {
                        collectNodes(child, accumulator)
                    }
                }
                index++
            } while (index < childrenSize)
        }
    }

    val coordinator: LayoutCoordinator?
        get() {
            // A derived node has no coordinator of its own, so it uses the merging parent's.
            if (isDerived) {
                return getMergingParent()?.coordinator
            }
            val mergingModifier = findMergingModifier(layoutNode)
            return requireCoordinator(mergingModifier ?: modifier, 8)
        }

    /**
     * Merging children are added as single entries, clearing children are dropped with their
     * subtrees, and other children are searched through.
     */
    fun collectMergedDescendants(accumulator: MutableList<SemanticsNode2>) {
        val childSemantics = getChildren(false)
        for (child in childSemantics) {
            if (child.isMerging()) {
                accumulator.add(child)
            } else if (!child.contentDescription.isClearingSemantics) {
                child.collectMergedDescendants(accumulator)
            }
        }
    }

    val positionInRoot: Rect2
        get() {
            val coordinator = coordinator
            if (coordinator != null) {
                // A coordinator whose node().p is false also gives Rect2.ZERO.
                if (!coordinator.node().p) {
                    return Rect2.ZERO
                }
                return androidx.compose.ui.layout.a.d(coordinator).H(coordinator, true)
            }
            return Rect2.ZERO
        }

    val boundsInRoot: Rect2
        get() {
            val coordinator = coordinator
            if (coordinator != null) {
                if (!coordinator.node().p) {
                    return Rect2.ZERO
                }
                return androidx.compose.ui.layout.a.c(coordinator)
            }
            return Rect2.ZERO
        }

    /**
     * A clearing node hides its children unless deactivated nodes are requested. A merging node
     * returns its merged descendants flattened, with no fake nodes.
     */
    fun getChildrenSemantics(
        includeDeactivatedNodes: Boolean,
        includeFakeNodes: Boolean,
    ): List<SemanticsNode2> {
        if (!includeDeactivatedNodes && contentDescription.isClearingSemantics) {
            return emptyList()
        }
        if (!isMerging()) {
            return getChildren(includeFakeNodes = includeFakeNodes)
        }
        val children = ArrayList<SemanticsNode2>()
        collectMergedDescendants(children)
        return children
    }

    /**
     * Folds each non-merging child's properties into outputConfig through key.merger(current,
     * childValue), depth first; a null merger result keeps the current value. A clearing child's
     * own properties are still merged, because its early return comes after the loop, but its
     * descendants' properties are not.
     */
    fun mergeConfigFrom(outputConfig: SemanticsConfiguration) {
        if (contentDescription.isClearingSemantics) {
            return
        }
        val childSemantics = getChildren(false)
        for (child in childSemantics) {
            if (child.isMerging()) {
                continue
            }
            for (entry in child.contentDescription.properties.entries) {
                val key = entry.key as SemanticsPropertyKey<Any?>
                val unmergedValue = entry.value
                val mergedValue = outputConfig.properties[key]
                val nextValue = key.merger.invoke(mergedValue, unmergedValue)
                if (nextValue != null) {
                    outputConfig.properties.put(key, nextValue)
                }
            }
            child.mergeConfigFrom(outputConfig)
        }
    }

    fun getChildren(includeFakeNodes: Boolean): List<SemanticsNode2> {
        if (isDerived) {
            return emptyList()
        }
        val result = ArrayList<SemanticsNode2>()
        collectNodes(layoutNode, result)
        if (includeFakeNodes) {
            // Fake children are added only when this node merges descendants and has real
            // children. The value child goes last and a label child with only the first label goes
            // first, as in [label, c1, c2, value].
            val customSemantics = contentDescription.getOrNull(SemanticsKeys.valueKey) as SemanticsValue?
            if (customSemantics != null && contentDescription.isMergingDescendants && result.isNotEmpty()) {
                result.add(
                    createChild(customSemantics) { it.properties[SemanticsKeys.valueKey] = customSemantics }
                )
            }
            val labelsKey = SemanticsKeys.labelsKey
            val properties = contentDescription.properties
            if (properties.containsKey(labelsKey) && result.isNotEmpty() && contentDescription.isMergingDescendants) {
                val labels = properties[labelsKey] as List<*>?
                val label = labels?.firstOrNull() as String?
                if (label != null) {
                    result.add(0, createChild(null) { it.properties[SemanticsKeys.labelsKey] = listOf(label) })
                }
            }
        }
        return result
    }

    /**
     * A merging node gets a fresh copy of its configuration with descendants merged in, leaving
     * contentDescription unchanged. Otherwise the node's own configuration object is returned.
     */
    fun getConfig(): SemanticsConfiguration {
        if (isMerging()) {
            val mergedConfig = SemanticsConfiguration()
            mergedConfig.isMergingDescendants = contentDescription.isMergingDescendants
            mergedConfig.isClearingSemantics = contentDescription.isClearingSemantics
            mergedConfig.properties.putAll(contentDescription.properties)
            mergeConfigFrom(mergedConfig)
            return mergedConfig
        }
        return contentDescription
    }

    /**
     * A derived node returns its explicit parent. Other nodes search layout ancestors, trying
     * ParentPredicates.merging first only when isMergingSemantics and then
     * ParentPredicates.fallback. The result is wrapped in a new node on each call, or is null when
     * nothing matches.
     */
    fun getMergingParent(): SemanticsNode2? {
        val parentSemanticsNode = parent
        if (parentSemanticsNode != null) {
            return parentSemanticsNode
        }
        val layoutNode = layoutNode
        val mergeDirectly = isMergingSemantics
        val parentLayoutNode: androidx.compose.ui.node.a? = if (mergeDirectly) {
            findAncestor(layoutNode, ParentPredicates.merging)
        } else {
            null
        }
        val foundParent: androidx.compose.ui.node.a? =
            parentLayoutNode ?: findAncestor(layoutNode, ParentPredicates.fallback)
        return foundParent?.let { createSemanticsNode(it, mergeDirectly) }
    }

    fun isMerging(): Boolean = isMergingSemantics && contentDescription.isMergingDescendants
}
