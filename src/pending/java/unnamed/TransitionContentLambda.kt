/*
 * Acts as a composable body that receives a composer and change flags. It either skips, or
 * animates an alpha from the current state's value toward the target state's value, remembers a
 * layer block driven by that animation, and emits a top-start box layout that runs body with
 * targetState. Every startGroup is matched by an endGroup in reverse order, which the composer
 * needs to keep its groups aligned.
 */
package unnamed

// Draws the content of one transition state, faded in while it is the current or target state.
internal class TransitionContentLambda(
    val transitionState: StateTransition,
    val content: AnimSpec,
    val targetState: Any?,
    val body: ComposableBlock,
) : LambdaBase(2), Function2<UiComposer, Int, Unit> {
    override fun invoke(
        p1: UiComposer,
        p2: Int
    ) {
        // Skips only when the masked change flags equal 2 and the composer reports it may skip;
        // otherwise everything below is emitted again.
        if ((p2 and 0xb) == 2 && (p1 as UiComposerImpl).isSkipping()) {
            p1.skipToGroupEnd()
        } else {
            val specLambda = ConstantSpecLambda(content, 2)
            val composer = p1 as UiComposerImpl
            composer.startGroup(-1338768149)
            val converter = FloatConverters.FLOAT
            composer.startGroup(-142660079)
            val transition: StateTransition = transitionState
            val current: Any? = transition.currentState()
            composer.startGroup(-438678252)
            val alpha: Float = if (current == targetState) 1.0f else 0.0f
            composer.endGroup(false)
            val alpha2: Float = alpha
            val targetValue: Any? = transition.targetStateHolder.value
            composer.startGroup(-438678252)
            // Each alpha is 1 when that state equals targetState, else 0: moving from A to B with
            // targetState B gives 0 to 1, a fade in, while targetState A gives 1 to 0.
            val alpha3: Float = if (targetValue == targetState) 1.0f else 0.0f
            composer.endGroup(false)
            val transition2 = ComposeHelpers.createTransitionAnimation(
                transition,
                alpha2,
                alpha3,
                specLambda.invoke(transition.segment(), composer, 0) as AnimSpec,
                converter,
                composer
            )
            composer.endGroup(false)
            composer.endGroup(false)
            composer.startGroup(-928915735)
            val result: Boolean = composer.changed(transition2)
            var layerBlock: Any? = composer.rememberedValue()
            // The layer block is rebuilt only when the animation object changed or nothing was
            // remembered yet, so recompositions reuse the same lambda.
            if (result || layerBlock === UiConstants.EMPTY) {
                layerBlock = LayerAlphaLambda(transition2, 0)
                composer.updateRememberedValue(layerBlock)
            }
            @Suppress("UNCHECKED_CAST")
            val block = layerBlock as Function1<Any?, Unit>
            composer.endGroup(false)
            val modifier = androidx.compose.ui.graphics.a.m(block)
            composer.startGroup(733328855)
            val measurePolicy = BoxLayouts.rememberMeasurePolicy(UiConstants.TOP_START, false, composer)
            composer.startGroup(-1323940314)
            val id: Int = composer.compoundKeyHash
            val currentLocalMap = composer.currentLocalMap()
            val factory = NodeOps.CONSTRUCTOR
            val materializer = androidx.compose.ui.layout.a.i(modifier)
            if (composer.applier !is UiApplier) {
                ComposeErrors.invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created on first insertion; otherwise the existing node is reused and
            // only updated below.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeHelpers.updateNode(composer, measurePolicy, NodeOps.SET_MEASURE_POLICY)
            ComposeHelpers.updateNode(composer, currentLocalMap, NodeOps.SET_LOCALS)
            val setKeyHash = NodeOps.SET_KEY_HASH
            // The key hash is written only on insertion or when the remembered value differs from
            // the current one.
            if (composer.inserting || composer.rememberedValue() != id) {
                SharedCode.applyKeyHash(id, composer, id, setKeyHash)
            }
            ComposeOutlines.materialize(0, materializer, SkippableComposer(composer), composer, 2058660585)
            body.invoke(targetState, composer, 0)
            ComposeOutlines.endGroups(composer, false, true, false, false)
        }
    }
}
