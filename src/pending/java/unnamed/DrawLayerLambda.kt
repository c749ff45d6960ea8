package unnamed

/**
 * Applies the layer parameters to the value held by [stateHolder] for the given time.
 */
class DrawLayerLambda(
    val stateHolder: ValueHolder,
    val alpha: Float,
    val brush: Brush,
    val shape: Shape,
    val onLayer: Function1<*, *>
) : Function1<Number, Unit> {

    override fun invoke(time: Number) {
        // Time is truncated to a whole Long; e.g. 12.9 becomes 12.
        val timeValue = time.toLong()
        // Throws if the holder has no value.
        LayerUtils.applyLayer(stateHolder.value!! as LayerTarget, timeValue, alpha, brush, shape, onLayer)
    }
}
