package unnamed

/**
 * Lays out its child inside insets and shares insets with modifiers further down. When modifier
 * locals update, it reads the insets already consumed above it. It keeps what remains after
 * removing those from its own, and it provides the union of both under the same key. measure uses
 * only the remaining part, so insets applied by an outer modifier are not applied twice.
 */
class OffsetModifier(@JvmField val insets: Insets) : ColorKey, ModifierLocalConsumer, ModifierLocalProvider {
    override val key get() = InsetsLocals.key

    /**
     * Starts equal to the modifier's own insets and is replaced on every modifier-local update.
     */
    @JvmField
    val remaining = OffsetUtils.createState<Insets>(insets, StructuralPolicy.INSTANCE)

    override fun onModifierLocalsUpdated(i: ModifierLocalReadScope) {
        val consumed = i.getCurrent(InsetsLocals.key) as Insets
        val b = this.insets
        remaining.value = Difference(b, consumed)
        combined.value = Union(consumed, b)
    }

    /**
     * What this modifier provides downstream through value; it starts as its own insets until the
     * first update.
     */
    @JvmField
    val combined = OffsetUtils.createState<Insets>(insets, StructuralPolicy.INSTANCE)

    override val value get() = combined.value as Insets
    override fun minIntrinsicWidth(n: IntrinsicScope, measurable: IntrinsicMeasurable, size: Int) = ColorsKt.defaultMinIntrinsicWidth(this, n, measurable, size)
    override fun foldIn(initial: Any?, function: Function2<Any?, Any?, Any?>) = function(initial, this)
    override fun then(other: ModifierChain) = ColorsKt.combine(this, other)
    override fun measure(scope: MeasureScope, measurable: Measurable, constraints: Long): MeasureResult {
        val c = this.remaining
        val left = (c.value as Insets).getLeft(scope, scope.layoutDirection)
        val top = (c.value as Insets).getTop(scope)
        val right = (c.value as Insets).getRight(scope, scope.layoutDirection)
        val bottom = (c.value as Insets).getBottom(scope)
        val dx = right + left
        val dy = bottom + top
        // Shrinks the constraints by both sides' insets; for left 10 and right 20, dx is 30, so
        // the child gets 30 less maximum width.
        val placeable = measurable.measure(ChannelFactoryKt.offset(-dx, -dy, constraints))
        // Adds the insets back to the child's size, clamped to the original constraints, and
        // places the child at the left and top offset.
        return ColorsKt.layout(scope, ChannelFactoryKt.constrainWidth(placeable.width + dx, constraints), ChannelFactoryKt.constrainHeight(placeable.height + dy, constraints), PlaceAction(placeable, left, top))
    }

    override fun minIntrinsicHeight(n: IntrinsicScope, measurable: IntrinsicMeasurable, size: Int) = ColorsKt.defaultMinIntrinsicHeight(this, n, measurable, size)
    override fun maxIntrinsicHeight(n: IntrinsicScope, measurable: IntrinsicMeasurable, size: Int) = ColorsKt.defaultMaxIntrinsicHeight(this, n, measurable, size)
    override fun all(function: Function1<Any?, Boolean>): Boolean = function(this)
    /**
     * Equality and hashCode use only the insets passed in, not the state built from them.
     */
    override fun equals(other: Any?) : Boolean {
        if(this === other) return true
        if(other !is OffsetModifier) return false
        if(other.insets != this.insets) return false
        return true
    }

    override fun maxIntrinsicWidth(n: IntrinsicScope, measurable: IntrinsicMeasurable, size: Int) = ColorsKt.defaultMaxIntrinsicWidth(this, n, measurable, size)
    override fun hashCode() = this.insets.hashCode()
}
