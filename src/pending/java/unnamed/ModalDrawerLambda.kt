/*
 * Composes a modal drawer within a box scope's constraints. It rejects unbounded width, keeps the
 * drawer's anchors synced through a side effect, then emits an outer box holding an inner box with
 * drawerContent, a scrim, and the sheet sized to the constraints and moved by a remembered offset.
 * Each remembered helper is rebuilt only on first composition or when its keys change, and every
 * group or node opened is closed in reverse order before returning. When the change flags show
 * nothing new and the composer is skipping, the body is skipped.
 */
package unnamed

/**
 * Content of a modal drawer, laid out within the incoming constraints.
 *
 * @param drawerState state of the drawer
 * @param gesturesEnabled whether or not the drawer can be interacted by tapping and swiping
 * @param scrimColor color of the scrim that obscures content when the drawer is open
 * @param shape shape of the drawer sheet
 * @param containerColor container color of the drawer sheet
 * @param contentColor content color of the drawer sheet
 * @param elevation drawer sheet elevation. This controls the size of the shadow below the drawer
 * sheet
 * @param drawerContent composable shown behind the drawer
 * @param scope coroutine scope used by the drawer
 * @param content composable shown inside the drawer sheet
 */
class ModalDrawerLambda(
    val drawerState: ModalDrawerState,
    val gesturesEnabled: Boolean,
    val scrimColor: Long,
    val shape: SheetShape,
    val containerColor: Long,
    val contentColor: Long,
    val elevation: Float,
    val drawerContent: Function2<Any?, Any?, Any?>,
    val scope: LaunchScope,
    val content: ThreeArgFunction
) : LambdaBase(3), ThreeArgFunction {

    /**
     * p1 is the box scope, p2 the composer and p3 the caller's change flags; every path returns
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val boxScope = p1 as ConstraintsScope
        val composer = p2 as UiComposer
        val changed = (p3 as Number).toInt()
        // When the flag bits under 0xe are all zero, the composer is asked whether boxScope
        // changed, adding 4 if so and 2 if not.
        val dirty = if (changed and 0xe == 0) {
            changed or (if ((composer as UiComposerImpl).changedObject(boxScope)) 4 else 2)
        } else {
            changed
        }
        // When the masked flags equal 18 and the composer is skipping, skipGroup keeps the
        // previous output.
        if (dirty and 0x5b == 18 && (composer as UiComposerImpl).isSkipping()) {
            (composer as UiComposerImpl).skipGroup()
        } else {
            val constraints = (boxScope as androidx.compose.foundation.layout.c).b
            // minValue comes from the maximum width, so an unbounded width throws
            // IllegalStateException before anything is emitted.
            if (!ConstraintsMath.hasBoundedWidth(constraints)) {
                throw IllegalStateException("Drawer shouldn't have infinite width")
            }

            // A maximum width of 1080 gives -1080f; this keys both the anchor updater and the
            // scrim fraction.
            val minValue = -ConstraintsMath.maxWidth(constraints).toFloat()
            val densityKey = Locals.density
            val composerImpl = composer as UiComposerImpl
            val density = composerImpl.consume(densityKey) as ScreenDensity

            // keeps the drawer anchors in sync with the width and density
            composerImpl.startGroup(463500327)
            // Plain or rather than || so every changed call runs on each composition and each
            // keeps its stored comparison value in step.
            val anchorsChanged = composerImpl.changedObject(drawerState) or composerImpl.changedObject(density) or
                composerImpl.changedFloat(minValue) or composerImpl.changedFloat(0.0f)
            var anchorsUpdate = composerImpl.rememberedValue()
            val empty = ComposeDefaults.empty
            // The first composition finds the empty marker, so an updater is always created then.
            if (anchorsChanged || anchorsUpdate === empty) {
                anchorsUpdate = AnchorsUpdate(drawerState, density, minValue)
                composerImpl.updateRememberedValue(anchorsUpdate)
            }
            val updateAnchors = anchorsUpdate as Function0<*>
            composerImpl.endGroup(false)
            Effects.sideEffect(updateAnchors, composerImpl)

            val isRtl = composerImpl.consume(Locals.layoutDirection) == Direction.Rtl
            val modifier = EmptyModifier.INSTANCE
            // Built from drawerState's anchored state, the horizontal axis, gesturesEnabled and
            // isRtl; only the outer box uses it.
            val drawerModifier = androidx.compose.material.c.q(
                modifier, drawerState.anchoredState, Axis.Horizontal, gesturesEnabled, isRtl, 48
            )

            // outer box that carries the swipe handling
            composerImpl.startGroup(733328855)
            val alignment = ComposeDefaults.topStart
            val outerPolicy = BoxLayout.rememberPolicy(alignment, false, composerImpl)
            composerImpl.startGroup(-1323940314)
            val outerKey = composerImpl.compoundKey
            val outerLocals = composerImpl.currentLocals()
            val createNode = NodeOps.create
            val outerContent = androidx.compose.ui.layout.a.i(drawerModifier)
            // Checked once and reused for the inner box; a foreign applier reaches invalidApplier
            // before any node starts.
            val isNodeApplier = composerImpl.applier is NodeApplier
            if (!isNodeApplier) {
                ComposeErrors.invalidApplier()
            }
            composerImpl.startNode()
            // A new node is created only while inserting; otherwise the node already at this
            // position is reused.
            if (composerImpl.inserting) {
                composerImpl.createNode(createNode)
            } else {
                composerImpl.useNode()
            }
            val setPolicy = NodeOps.setPolicy
            Updaters.set(composerImpl, outerPolicy, setPolicy)
            val setLocals = NodeOps.setLocals
            Updaters.set(composerImpl, outerLocals, setLocals)
            val setKeyHash = NodeOps.setKeyHash
            // The key hash is rewritten on insertion or when the stored value no longer matches
            // the compound key.
            if (composerImpl.inserting || composerImpl.rememberedValue() != outerKey) {
                NodeHelpers.updateKeyHash(outerKey, composerImpl, outerKey, setKeyHash)
            }
            GroupHelpers.beginContent(0, outerContent, NodeUpdater(composerImpl), composerImpl, 2058660585)

            // inner box holding the content behind the drawer
            composerImpl.startGroup(733328855)
            val innerPolicy = BoxLayout.rememberPolicy(alignment, false, composerImpl)
            composerImpl.startGroup(-1323940314)
            val innerKey = composerImpl.compoundKey
            val innerLocals = composerImpl.currentLocals()
            val innerContent = androidx.compose.ui.layout.a.i(modifier)
            if (!isNodeApplier) {
                ComposeErrors.invalidApplier()
            }
            composerImpl.startNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(createNode)
            } else {
                composerImpl.useNode()
            }
            Updaters.set(composerImpl, innerPolicy, setPolicy)
            Updaters.set(composerImpl, innerLocals, setLocals)
            if (composerImpl.inserting || composerImpl.rememberedValue() != innerKey) {
                NodeHelpers.updateKeyHash(innerKey, composerImpl, innerKey, setKeyHash)
            }
            GroupHelpers.beginContent(0, innerContent, NodeUpdater(composerImpl), composerImpl, 2058660585)
            drawerContent.invoke(composerImpl, 0)
            // These four calls close what the inner box opened, innermost first; the outer box
            // stays open until endGroups below, so scrim and sheet are composed inside it.
            composerImpl.endGroup(false)
            composerImpl.endGroup(true)
            composerImpl.endGroup(false)
            composerImpl.endGroup(false)

            // Any current value that is not a DrawerStatus fails the cast and throws.
            val isOpen = (drawerState.anchoredState.currentState.value as DrawerStatus) == DrawerStatus.Open
            val onDismiss = DismissCallback(gesturesEnabled, drawerState, scope, 1)
            composerImpl.startGroup(463501456)
            // Keyed on the same minValue and 0f as the anchors plus drawerState, in a different
            // call order.
            val fractionChanged = composerImpl.changedFloat(minValue) or composerImpl.changedFloat(0.0f) or
                composerImpl.changedObject(drawerState)
            var fraction = composerImpl.rememberedValue()
            if (fractionChanged || fraction === empty) {
                fraction = ScrimFraction(minValue, drawerState)
                composerImpl.updateRememberedValue(fraction)
            }
            val scrimFraction = fraction as Function0<*>
            composerImpl.endGroup(false)
            DrawerParts.scrim(isOpen, onDismiss, scrimFraction, scrimColor, composerImpl, 0)

            val paneTitle = androidx.compose.material.c.t(0, composerImpl)
            // The constraints' min and max width and height are converted with toDp to size the
            // sheet.
            val sheetDensity = composerImpl.consume(densityKey) as ScreenDensity
            val sizedModifier = androidx.compose.foundation.layout.d.m(
                modifier,
                sheetDensity.toDp(ConstraintsMath.minWidth(constraints)),
                sheetDensity.toDp(ConstraintsMath.minHeight(constraints)),
                sheetDensity.toDp(ConstraintsMath.maxWidth(constraints)),
                sheetDensity.toDp(ConstraintsMath.maxHeight(constraints))
            )
            composerImpl.startGroup(463502210)
            // Keyed only on drawerState, so a width change doesn't rebuild the offset function.
            val offsetChanged = composerImpl.changedObject(drawerState)
            var offset = composerImpl.rememberedValue()
            if (offsetChanged || offset === empty) {
                offset = DrawerOffset(drawerState, 0)
                composerImpl.updateRememberedValue(offset)
            }
            val drawerOffset = offset as Function1<*, *>
            composerImpl.endGroup(false)
            // The sheet's modifier chain combines sizedModifier, drawerOffset,
            // DrawerParts.endPadding and DrawerSemantics; content is wrapped in SheetContent as a
            // composable lambda.
            androidx.compose.material.c.k(
                Semantics.attach(
                    androidx.compose.foundation.layout.a.u(
                        androidx.compose.foundation.layout.a.n(sizedModifier, drawerOffset),
                        0.0f, 0.0f, DrawerParts.endPadding, 0.0f, 11
                    ),
                    false,
                    DrawerSemantics(paneTitle, 16, drawerState, scope)
                ),
                shape,
                containerColor,
                contentColor,
                null,
                elevation,
                ComposableLambdas.create(composerImpl, -1941234439, SheetContent(content, 1)),
                composerImpl,
                1572864,
                16
            )
            // Closes the groups and node the outer box opened before the inner box.
            GroupHelpers.endGroups(composerImpl, false, true, false, false)
        }
        return Unit
    }
}
