/*
 * Implements several composable and layout lambdas in one class, choosing the behaviour by kind
 * and reading its single captured value as a different type for each kind. invoke sends kinds 0, 1
 * and 5 to measure and kinds 3, 4, 6 and 7 to compose. It handles kind 2 and every other kind
 * itself. In compose each remembered value sits in its own startGroup/endGroup pair and is rebuilt
 * only when changed reports a new input or the slot still holds Empty. Kind 6 builds a
 * MinSizeCache and passes it to a new kind 5 instance, whose measure reads the cached size.
 */
package unnamed

internal class ComposeLambda(
    val captured: Any?,
    val kind: Int,
) : LambdaBase<Any?>(3), TriFunction<Any?, Any?, Any?, Any?> {

    /**
     * Kinds 3, 4 and 6 return a newly built or remembered modifier without chaining the incoming
     * one. Only the last branch, reached by kind 7, extends modifier through
     * ModifierUtils.composed.
     */
    fun compose(modifier: UiModifier, composer: UiComposer): UiModifier {
        val empty = ComposerCompanion.Empty
        return when (kind) {
            3 -> {
                val impl = composer as UiComposerImpl
                impl.startGroup(-1608161351)
                val function = captured as Function1<Any, Any>
                impl.startGroup(1157296644)
                val changed = impl.changed(function)
                var remembered = impl.rememberedValue()
                // The first composition always creates the modifier, because the slot holds Empty.
                // Later compositions reuse it until changed reports a different function.
                if (changed || remembered === empty) {
                    val created = LambdaModifier(function)
                    remembered = created
                    impl.updateRememberedValue(created)
                }
                // The inner group closes before the outer one, so the pairs stay nested. Kind 4
                // below follows the same shape, with a ModifierState and a StateModifier.
                impl.endGroup(false)
                val result = remembered as LambdaModifier
                impl.endGroup(false)
                return result
            }
            4 -> {
                val impl = composer as UiComposerImpl
                impl.startGroup(-1415685722)
                val state = captured as ModifierState
                impl.startGroup(1157296644)
                val changed = impl.changed(state)
                var remembered = impl.rememberedValue()
                if (changed || remembered === empty) {
                    val created = StateModifier(state)
                    remembered = created
                    impl.updateRememberedValue(created)
                }
                impl.endGroup(false)
                val result = remembered as StateModifier
                impl.endGroup(false)
                return result
            }
            6 -> {
                val impl = composer as UiComposerImpl
                impl.startGroup(1582736677)
                // These three locals feed the cache comparison further down, so a change in any of
                // them recomputes the minimum size.
                val density = impl.consume(CompositionLocals.localDensity) as ScreenDensity
                val fontResolver = impl.consume(CompositionLocals.localFontResolver) as FontResolver
                val direction = impl.consume(CompositionLocals.localLayoutDirection) as LayoutDirectionValue
                val style = captured as TextStyleSpec
                impl.startGroup(511388516)
                // or does not short-circuit, so changed is called for both style and direction on
                // every pass, whichever one differs.
                val styleChanged = impl.changed(style) or impl.changed(direction)
                var remembered = impl.rememberedValue()
                if (styleChanged || remembered === empty) {
                    val resolved = ComposeUtils.resolveDefaults(style, direction)
                    remembered = resolved
                    impl.updateRememberedValue(resolved)
                }
                impl.endGroup(false)
                val resolvedStyle = remembered as TextStyleSpec
                impl.startGroup(511388516)
                val fontChanged = impl.changed(fontResolver) or impl.changed(resolvedStyle)
                var typefaceState = impl.rememberedValue()
                if (fontChanged || typefaceState === empty) {
                    val spanStyle = resolvedStyle.spanStyle
                    val family = spanStyle.fontFamily
                    // Unset span fields fall back before the typeface is resolved: weight becomes
                    // FontWeightSpec.Normal, the style value 0 and the synthesis value 1.
                    val weight = spanStyle.fontWeight ?: FontWeightSpec.Normal
                    val fontStyle = spanStyle.fontStyle
                    val styleValue = fontStyle?.value ?: 0
                    val synthesis = spanStyle.fontSynthesis
                    val synthesisValue = synthesis?.value ?: 1
                    val resolverImpl = fontResolver as FontResolverImpl
                    val resolved = resolverImpl.resolve(family, weight, styleValue, synthesisValue)
                    typefaceState = resolved
                    impl.updateRememberedValue(resolved)
                }
                impl.endGroup(false)
                val state = typefaceState as ValueState
                impl.startGroup(-492369756)
                var cached = impl.rememberedValue()
                // This remember has no inputs, so the MinSizeCache is created once, seeded from
                // the unresolved style and the first typeface, and afterwards only changed in
                // place.
                if (cached === empty) {
                    val initialTypeface = state.value
                    val created = MinSizeCache()
                    cached = created
                    created.layoutDirection = direction
                    created.density = density
                    created.fontResolver = fontResolver
                    created.style = style
                    created.typeface = initialTypeface
                    created.minSize = MinSizeComputer.compute(style, density, fontResolver)
                    impl.updateRememberedValue(created)
                }
                impl.endGroup(false)
                val cache = cached as MinSizeCache
                val typeface = state.value
                // Layout direction is compared by identity and the other four fields by equality.
                // Any difference overwrites all five fields and recomputes minSize from the
                // resolved style.
                if (direction !== cache.layoutDirection || density != cache.density || fontResolver != cache.fontResolver ||
                    resolvedStyle != cache.style || typeface != cache.typeface
                ) {
                    cache.layoutDirection = direction
                    cache.density = density
                    cache.fontResolver = fontResolver
                    cache.style = resolvedStyle
                    cache.typeface = typeface
                    cache.minSize = MinSizeComputer.compute(resolvedStyle, density, fontResolver)
                }
                // The mutated cache is captured by a new kind 5 ComposeLambda, whose measure
                // branch reads its minSize.
                val result = androidx.compose.ui.layout.a.g(UiModifierCompanion.INSTANCE, ComposeLambda(cache, 5))
                impl.endGroup(false)
                return result
            }
            else -> {
                val impl = composer as UiComposerImpl
                impl.startGroup(1980580247)
                val density = impl.consume(CompositionLocals.localDensity) as ScreenDensity
                impl.startGroup(-492369756)
                var remembered = impl.rememberedValue()
                // The size state starts as PackedSize(0L) and is created only once, because this
                // remember has no keys.
                if (remembered === empty) {
                    val created: MutableValueState<Any?> = CommonUtils.mutableStateOf(PackedSize(0L), StructuralPolicy.INSTANCE)
                    remembered = created
                    impl.updateRememberedValue(created)
                }
                impl.endGroup(false)
                val sizeState = remembered as MutableValueState<Any?>
                val controller = captured as TextFieldController
                // 4 + 0 evaluates to 4, the kind passed to ControllerLambda together with the
                // controller and the size state.
                val provider = ControllerLambda(4 + 0, controller, sizeState)
                impl.startGroup(-753410549)
                val changed = impl.changed(sizeState) or impl.changed(density)
                var updater = impl.rememberedValue()
                // SizeUpdater is rebuilt when the size state or the density changes. It is then
                // cast and used as the one-argument function for the modifier factory.
                if (changed || updater === empty) {
                    val created = SizeUpdater(density, sizeState, 1)
                    updater = created
                    impl.updateRememberedValue(created)
                }
                val function = updater as Function1<Any?, Any?>
                impl.endGroup(false)
                val defaults = StaticDefaults.instance
                val factory = ModifierFactoryLambda(2, provider, function)
                val inspector = InspectorDefaults.noInspector
                val result = ModifierUtils.composed(modifier, inspector, factory)
                impl.endGroup(false)
                return result
            }
        }
    }

    /**
     * constraints is a packed Long. Kinds 0 and 1 measure the child with it unchanged, while the
     * last branch, reached by kind 5, derives new constraints from the cached minimum size.
     */
    fun measure(scope: UiMeasureScope, measurable: UiMeasurable, constraints: Long): UiMeasureResult {
        return when (kind) {
            0 -> {
                val placeable = measurable.measure(constraints)
                val callback = captured as PlaceCallback
                // The layout takes exactly the child's measured width and height. PlacementLambda
                // receives the placeable together with the captured PlaceCallback.
                val placement = PlacementLambda(1, placeable, callback)
                val width = placeable.width
                val height = placeable.height
                MeasureHelpers.layout(scope, width, height, placement)
            }
            1 -> {
                val placeable = measurable.measure(constraints)
                OutlinedHelpers.consumeValue(captured)
                if (scope.isLookahead()) {
                    val width = placeable.width
                    throw NullPointerException()
                }

                // Outside lookahead the child is laid out at its own size and placed by a kind 0
                // PlaceLambda.
                val placement = PlaceLambda(0, placeable)
                MeasureHelpers.layout(scope, placeable.width, placeable.height, placement)
            }
            else -> {
                val base = UiModifierCompanion.INSTANCE
                androidx.compose.foundation.layout.d.b(base, 0f, 3)
                val cache = captured as MinSizeCache
                val minSize = cache.minSize
                // The upper 32 bits hold the width, the lower 32 bits the height.
                val minWidth = (minSize shr 32).toInt()
                val widthLow = ConstraintsValue.minWidth(constraints)
                val widthHigh = ConstraintsValue.maxWidth(constraints)
                val width = RangeUtils.coerceIn(minWidth, widthLow, widthHigh)
                // Example: for minSize = (120L shl 32) or 48L, the shift above gives width 120 and
                // this mask gives height 48, and each is then bounded by the constraint values
                // read for its axis.
                val minHeight = (minSize and 0xffffffff).toInt()
                val heightLow = ConstraintsValue.minHeight(constraints)
                val heightHigh = ConstraintsValue.maxHeight(constraints)
                val height = RangeUtils.coerceIn(minHeight, heightLow, heightHigh)
                val zero = 0
                val mask = 10
                // The child is measured with constraints copied from the incoming ones using the
                // bounded width and height, then placed by a kind 10 PlaceLambda.
                val adjusted = ConstraintsValue.copy(constraints, width, zero, height, zero, mask)
                val placeable = measurable.measure(adjusted)
                val placement = PlaceLambda(10, placeable)
                MeasureHelpers.layout(scope, placeable.width, placeable.height, placement)
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> measure(p1 as UiMeasureScope, p2 as UiMeasurable, (p3 as ConstraintsValue).packed)
            1 -> measure(p1 as UiMeasureScope, p2 as UiMeasurable, (p3 as ConstraintsValue).packed)
            // Kind 2 ignores p1, opens and closes one group and returns the captured content.
            2 -> {
                val composer = p2 as UiComposer
                (p3 as Number)
                val impl = composer as UiComposerImpl
                impl.startGroup(438406499)
                val content = captured as CapturedContent
                impl.endGroup(false)
                return content
            }
            3 -> {
                (p3 as Number)
                compose(p1 as UiModifier, p2 as UiComposer)
            }
            4 -> {
                (p3 as Number)
                val result = compose(p1 as UiModifier, p2 as UiComposer)
                result
            }
            // Kind 5 reaches measure's last branch, the MinSizeCache path.
            5 -> measure(p1 as UiMeasureScope, p2 as UiMeasurable, (p3 as ConstraintsValue).packed)
            6 -> {
                (p3 as Number)
                compose(p1 as UiModifier, p2 as UiComposer)
            }
            // Kind 7 reaches compose's last branch, the TextFieldController path.
            7 -> {
                (p3 as Number)
                compose(p1 as UiModifier, p2 as UiComposer)
            }
            else -> {
                // Every other kind treats captured as a modifier. It is materialized with the
                // calling composer p2 but applied to the composer wrapped by p1.
                val target = (p1 as SkippableComposer).composer
                val composer = p2 as UiComposer
                (p3 as Number)
                val keyHash = (composer as UiComposerImpl).keyHash
                val materialized = ModifierUtils.materialize(composer, captured as UiModifier)
                val impl = target as UiComposerImpl
                impl.startGroup(509942095)
                ComposeUtils.applySetter(impl, materialized, NodeSetters.setModifier)
                val setKeyHash = NodeSetters.setKeyHash
                // The key hash is written only while inserting or when the remembered value
                // differs, so an unchanged hash skips applyKeyHash.
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    OutlinedHelpers.applyKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                impl.endGroup(false)

                Unit
            }
        }
    }
}
