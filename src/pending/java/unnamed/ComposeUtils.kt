/*
 * Static helpers for string building, service lookup, phone metadata pairs, key values, modifier
 * combination, a modifier-local lookup up the node tree, and intrinsic measurement. Each intrinsic
 * helper measures through a full measure call. It wraps the measurable, or each one in a list,
 * with a min or max marker and a width or height dimension, then builds constraints from the given
 * size. It calls the policy and returns the resulting height or width. The string helpers append
 * through StringBuilder, so a null argument becomes the text "null".
 */
package unnamed

import com.stripe.android.uicore.elements.PhoneNumberFormatter
import java.util.Arrays
import java.util.HashMap
import java.util.ServiceConfigurationError
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Intrinsics
import okio.Path

object ComposeUtils {

    @JvmStatic
    fun concat4(p1: String, p2: String, p3: String, p4: String): String = StringBuilder(p1).append(p2).append(p3).append(p4).toString()

    @JvmStatic
    fun concat5(p1: String, p2: String, p3: String, p4: String, p5: String): String = StringBuilder(p1).append(p2).append(p3).append(p4).append(p5).toString()

    @JvmStatic
    fun concatPath(prefix: String, path: Path?): String = StringBuilder(prefix).append(path).toString()

    @JvmStatic
    fun concatBoolean(prefix: String, value: Boolean): String = StringBuilder(prefix).append(value).toString()

    @JvmStatic
    fun appendLong(builder: StringBuilder, value: Long, suffix: String?): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendChar(builder: StringBuilder, text: String?, c: Char): String {
        // Like appendLong, this changes the caller's builder in place; a null text adds "null"
        // before c.
        builder.append(text)
        builder.append(c)
        return builder.toString()
    }

    @JvmStatic
    fun serviceIterator(): Iterator<ServiceProvider> {
        try {
            return Arrays.asList<ServiceProvider>(DefaultServiceProvider())
                .iterator()
        } catch (t: Throwable) {
            throw ServiceConfigurationError(t.message, t)
        }
    }

    @JvmStatic
    fun createPhoneMetadataPair(
        name: String,
        prefix: String,
        format: String,
        pattern: String
    ): Pair<*, *> {
        // The metadata is built from name, prefix and format; pattern goes to pairOf first and the
        // metadata second.
        val metadata = PhoneNumberFormatter.Metadata(name, prefix, format)
        return PopupHost.pairOf(pattern, metadata)
    }

    @JvmStatic
    fun validateKeys(keyCode: Int, scanCode: Int, x: Int, y: Int, z: Int) {
        // The five values are passed one at a time, in argument order, to the same call, and
        // nothing is returned.
        androidx.compose.ui.input.key.a.a(keyCode)
        androidx.compose.ui.input.key.a.a(scanCode)
        androidx.compose.ui.input.key.a.a(x)
        androidx.compose.ui.input.key.a.a(y)
        androidx.compose.ui.input.key.a.a(z)
    }

    @JvmStatic
    fun putSizeEntry(width: Int, height: Int, map: HashMap<Key, SizeEntry>, button: Key) {
        // An existing entry for button is replaced, and the map is changed in place.
        map.put(button, SizeEntry(width, height))
    }

    @JvmStatic
    fun appendFormattedLong(value: Long, builder: StringBuilder, suffix: String?) {
        // value goes through Offset.box before it is appended, so the builder receives that
        // object's text rather than the raw long.
        builder.append(Offset.box(value))
        builder.append(suffix)
    }

    @JvmStatic
    fun appendClassName(c: Class<*>, builder: StringBuilder, suffix: String?) {
        // Class.name is the binary name, for example "java.lang.String", or "a.B$C" for a nested
        // class.
        builder.append(c.name)
        builder.append(suffix)
    }

    @JvmStatic
    fun applyWithFloat(factory: ModifierFactory, modifier: Modifier, f: Float): Modifier {
        // factory must be a ModifierFactoryImpl; any other implementation throws
        // ClassCastException.
        return (factory as ModifierFactoryImpl).modify(modifier, f, true)
    }

    /**
     * Walks up the node tree from [consumer] and returns the value provided for [key] by the
     * nearest ancestor, or the key's default value when no ancestor provides it.
     */
    @JvmStatic
    fun findModifierLocal(consumer: ModifierLocalConsumer, key: ModifierLocalKey): Any? {
        val node = (consumer as androidx.compose.ui.a).a_2
        val attached = node.p
        require(attached) { "ModifierLocal accessed from an unattached node" }
        check(attached) { "visitAncestors called on an unattached node" }
        // The scan begins at node.e, not at node itself, and later moves along each chain through
        // e.
        var current: androidx.compose.ui.a? = node.e
        var layoutNode: androidx.compose.ui.node.a? = DelegatableNodeKt.requireLayoutNode(consumer)
        while (layoutNode != null) {
            // A layout node's chain is scanned only when its head flags share a bit with 0x20;
            // otherwise the search skips straight to the next layout node.
            if ((layoutNode.O.head.d and 0x20) != 0) {
                while (current != null) {
                    if ((current.c and 0x20) != 0) {
                        var candidate: androidx.compose.ui.a? = current
                        var stack: MutableObjectList? = null
                        while (candidate != null) {
                            // The first candidate that is a ModifierLocalConsumer and lists key
                            // wins; a consumer without the key is passed over without looking at
                            // its delegates.
                            if (candidate is ModifierLocalConsumer) {
                                if (candidate.providedValues().contains(key)) {
                                    return candidate.providedValues().get(key)
                                }
                            } else if ((candidate.c and 0x20) != 0 && candidate is DelegatingNode) {
                                var delegate: androidx.compose.ui.a? = candidate.delegate
                                var count = 0
                                // Matching delegates are collected. With exactly one match it
                                // becomes the next candidate directly (the continue below). With
                                // two or more, the pending candidate and every match go on the
                                // stack. For example, with delegates A (bit set), B (not set) and
                                // C (set), the stack holds A and then C.
                                while (delegate != null) {
                                    if ((delegate.c and 0x20) != 0) {
                                        count++
                                        if (count == 1) {
                                            candidate = delegate
                                        } else {
                                            if (stack == null) {
                                                // The stack is created only when a second match
                                                // appears, so single-match chains allocate nothing.
                                                stack = MutableObjectList(arrayOfNulls<androidx.compose.ui.a>(16))
                                            }
                                            if (candidate != null) {
                                                stack.append(candidate)
                                                candidate = null
                                            }
                                            stack.append(delegate)
                                        }
                                    }
                                    delegate = delegate.f
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            // With no match, or after several were pushed, the next candidate
                            // comes from popNext.
                            candidate = DelegatableNodeKt.popNext(stack)
                        }
                    }
                    current = current.e
                }
            }
            // When a layout node's chain is used up, the search moves to r() and restarts from
            // that node's tail; the loop ends when r() gives null.
            layoutNode = layoutNode.r()
            current = layoutNode?.O?.tail
        }

        // This is reached only when no candidate provided key; the default factory runs on every
        // such call, so its value is not cached here.
        return key.defaultFactory.invoke()
    }

    @JvmStatic
    fun maxIntrinsicHeight(policy: MeasurePolicy, m: MeasureScope, measurable: IntrinsicMeasurable, height: Int): Int {
        // The height helpers pass the size first with 13, and the width helpers pass it second
        // with 7; the other dimension is 0 in both.
        return policy.measure(
            LayoutContext(m, m.layoutDirection),
            IntrinsicRequest(measurable, IntrinsicMinMax.Max, IntrinsicDimension.Height, 0),
            ConstraintsUtil.createConstraints(height, 0, 13)
        )
            .height
    }

    @JvmStatic
    fun maxIntrinsicHeightPolicy(policy: IntrinsicMeasurePolicy, m: MeasureScope, measurable: IntrinsicMeasurable, height: Int): Int {
        // The adapter's second argument differs per helper (0 max height, 1 max width, 2 min
        // height, 3 min width), and these requests pass 1 where the MeasurePolicy ones pass 0.
        return IntrinsicMeasurePolicyAdapter(policy, 0)
            .measure(
                LayoutContext(m, m.layoutDirection),
                IntrinsicRequest(
                    measurable,
                    IntrinsicMinMaxAlt.Max,
                    IntrinsicDimensionAlt.Height,
                    1
                ),
                ConstraintsUtil.createConstraints(height, 0, 13)
            ).height
    }

    @JvmStatic
    fun maxIntrinsicHeightMulti(policy: MeasurePolicyMulti, m: MeasureScope, measurables: List<IntrinsicMeasurable>, height: Int): Int {
        // Measurables are wrapped in list order, so the policy sees the same ordering; an empty
        // list is passed on as an empty wrapped list.
        val wrappedMeasurables: MutableList<IntrinsicMeasurableWrapper> =
            ArrayList(measurables.size)
        val size = measurables.size
        for (i in 0 until size) {
            val measurable: IntrinsicMeasurable = measurables[i]
            wrappedMeasurables.add(
                IntrinsicMeasurableWrapper(
                    measurable,
                    IntrinsicMinMaxMode.Max,
                    Dimension.Height
                )
            )
        }
        return policy.measure_3p2s80s(
            LayoutContext(m, m.layoutDirection),
            wrappedMeasurables,
            ConstraintsUtil.createConstraints(height, 0, 13)
        ).height
    }

    @JvmStatic
    fun maxIntrinsicWidth(policy: MeasurePolicy, m: MeasureScope, measurable: IntrinsicMeasurable, width: Int): Int =
        policy.measure(
            LayoutContext(m, m.layoutDirection),
            IntrinsicRequest(
                measurable,
                IntrinsicMinMax.Max,
                IntrinsicDimension.Width,
                0
            ),
            ConstraintsUtil.createConstraints(0, width, 7)
        ).width

    @JvmStatic
    fun maxIntrinsicWidthPolicy(
        policy: IntrinsicMeasurePolicy, m: MeasureScope, measurable: IntrinsicMeasurable, width: Int
    ): Int = IntrinsicMeasurePolicyAdapter(policy, 1)
        .measure(
            LayoutContext(m, m.layoutDirection),
            IntrinsicRequest(
                measurable,
                IntrinsicMinMaxAlt.Max,
                IntrinsicDimensionAlt.Width,
                1
            ),
            ConstraintsUtil.createConstraints(0, width, 7)
        ).width

    @JvmStatic
    fun maxIntrinsicWidthMulti(
        policy: MeasurePolicyMulti,
        m: MeasureScope,
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int = run {
        // This is the same wrapping as maxIntrinsicHeightMulti, but with the width dimension and
        // width-first constraints.
        val wrappedMeasurables: MutableList<IntrinsicMeasurableWrapper> =
            ArrayList(measurables.size)
        val size = measurables.size
        for (i in 0 until size) {
            val measurable: IntrinsicMeasurable = measurables[i]
            wrappedMeasurables.add(
                IntrinsicMeasurableWrapper(
                    measurable,
                    IntrinsicMinMaxMode.Max,
                    Dimension.Width
                )
            )
        }
        policy.measure_3p2s80s(
            LayoutContext(
                m,
                m.layoutDirection
            ),
            wrappedMeasurables,
            ConstraintsUtil.createConstraints(0, width, 7)
        ).width
    }

    @JvmStatic
    fun minIntrinsicHeight(
        policy: MeasurePolicy,
        m: MeasureScope,
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int = policy.measure(
        LayoutContext(m, m.layoutDirection),
        IntrinsicRequest(
            measurable,
            IntrinsicMinMax.Min,
            IntrinsicDimension.Height,
            0
        ),
        ConstraintsUtil.createConstraints(height, 0, 13)
    ).height

    @JvmStatic
    fun minIntrinsicHeightPolicy(
        policy: IntrinsicMeasurePolicy, m: MeasureScope, measurable: IntrinsicMeasurable, height: Int): Int {
        return IntrinsicMeasurePolicyAdapter(policy, 2)
            .measure(
                LayoutContext(m, m.layoutDirection),
                IntrinsicRequest(
                    measurable,
                    IntrinsicMinMaxAlt.Min,
                    IntrinsicDimensionAlt.Height,
                    1
                ),
                ConstraintsUtil.createConstraints(height, 0, 13)
            ).height
    }

    @JvmStatic
    fun minIntrinsicHeightMulti(
        policy: MeasurePolicyMulti,
        m: MeasureScope,
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int {
        // This is the same wrapping as the max helpers, but marked Min so the policy measures
        // minimum heights.
        val wrappedMeasurables: MutableList<IntrinsicMeasurableWrapper> =
            ArrayList(measurables.size)
        val size = measurables.size
        for (i in 0 until size) {
            val measurable = measurables[i]
            wrappedMeasurables.add(
                IntrinsicMeasurableWrapper(
                    measurable,
                    IntrinsicMinMaxMode.Min,
                    Dimension.Height
                )
            )
        }
        return policy.measure_3p2s80s(
            LayoutContext(m, m.layoutDirection),
            wrappedMeasurables,
            ConstraintsUtil.createConstraints(height, 0, 13)
        )
            .height
    }

    @JvmStatic
    fun minIntrinsicWidth(policy: MeasurePolicy, m: MeasureScope, measurable: IntrinsicMeasurable, width: Int): Int {
        return policy.measure(
            LayoutContext(m, m.layoutDirection),
            IntrinsicRequest(measurable, IntrinsicMinMax.Min, IntrinsicDimension.Width, 0),
            ConstraintsUtil.createConstraints(0, width, 7)
        ).width
    }

    @JvmStatic
    fun minIntrinsicWidthPolicy(
        policy: IntrinsicMeasurePolicy, m: MeasureScope, measurable: IntrinsicMeasurable, width: Int): Int {
        return IntrinsicMeasurePolicyAdapter(policy, 3)
            .measure(
                LayoutContext(m, m.layoutDirection),
                IntrinsicRequest(
                    measurable,
                    IntrinsicMinMaxAlt.Min, IntrinsicDimensionAlt.Width,
                    1
                ),
                ConstraintsUtil.createConstraints(0, width, 7)
            ).width
    }

    @JvmStatic
    fun minIntrinsicWidthMulti(policy: MeasurePolicyMulti, m: MeasureScope, measurables: List<IntrinsicMeasurable>, width: Int): Int {
        // Marked Min with the width dimension; the policy's resulting width is returned.
        val wrappedMeasurables: MutableList<IntrinsicMeasurableWrapper> =
            ArrayList(measurables.size)
        val size = measurables.size
        for (i in 0 until size) {
            val measurable: IntrinsicMeasurable = measurables[i]
            wrappedMeasurables.add(
                IntrinsicMeasurableWrapper(
                    measurable,
                    IntrinsicMinMaxMode.Min,
                    Dimension.Width
                )
            )
        }
        return policy.measure_3p2s80s(
            LayoutContext(m, m.layoutDirection),
            wrappedMeasurables,
            ConstraintsUtil.createConstraints(0, width, 7)
        )
            .width
    }

    @JvmStatic
    fun combineModifiers(c: Modifier, c2: Modifier): Modifier {
        // The check is by identity against EMPTY, so combining with the empty modifier returns c
        // without a new CombinedModifier. An empty c is not checked and still gets wrapped.
        if (c2 === EmptyModifier.EMPTY) {
            return c
        }
        return CombinedModifier(c, c2)
    }

    @JvmStatic
    fun setContentComposable(owner: ScopeOwner, content: ComposableLambda) {
        val builder = owner as ScopeBuilder
        val scope = ContentScope(null, 2)
        // This inserts at index 1, so items must already hold at least one element or add throws
        // IndexOutOfBoundsException.
        builder.items.add(
            1,
            ContentSetter(
                null,
                scope,
                ComposableLambda(
                    -1010194746,
                    ComposableWrapper(
                        content,
                        0
                    ), true
                )
            )
        )
    }

    @JvmStatic
    inline fun subcomposeContent(scope: SubcomposeScope, i: Int, i2: Int, function: Function1<*, *>): SubcomposeResult = scope.subcompose(i, i2, MapLookup.defaultInstance(), function)

    @JvmStatic
    fun addEncodedSize(value: Int, a: Int, b: Int, c: Int): Int =
        androidx.datastore.preferences.protobuf.f.G3(value) + a + b + c

    @JvmStatic
    fun combineHash(value: HashKey, offset: Int, multiplier: Int): Int = (value.hashCode() + offset) * multiplier

    @JvmStatic
    fun combineHashOf(value: HashPart, offset: Int, multiplier: Int): Int = (value.hashCode() + offset) * multiplier

    @JvmStatic
    fun propertyReference(owner: Class<*>, name: String?, signature: String?, flags: Int, provider: ReflectionProvider): PropertyRef {
        val reference = PropertyRef(owner, name, signature, flags)
        return reference
    }

    @JvmStatic
    fun injectLazy(scope: InjectionScope?, paramName: String, qualifier: Any?, source: InjectionScope?, mode: Int): LazyValue {
        // This throws if scope is null, reporting paramName as the parameter; otherwise the lazy
        // value wraps qualifier, source and mode.
        Intrinsics.checkNotNullParameter(scope, paramName)
        return LazyValues.create(LazyInitializer(qualifier, source, mode))
    }

    @JvmStatic
    fun fromEnd(list: List<*>, offset: Int): Any? = list[list.size - offset]

    @JvmStatic
    fun concatSizedInt(capacity: Int, text: String?, value: Int): String = StringBuilder(capacity).append(text).append(value).toString()

    @JvmStatic
    fun concatInts(prefix: String, first: Int, separator: String?, second: Int): String = StringBuilder(prefix).append(first).append(separator).append(second).toString()

    @JvmStatic
    fun concatClass(prefix: String, c: Class<*>?, suffix: String?): String = StringBuilder(prefix).append(c).append(suffix).toString()

    @JvmStatic
    fun concatChar(prefix: String, text: String?, c: Char): String = StringBuilder(prefix).append(text).append(c).toString()
}
