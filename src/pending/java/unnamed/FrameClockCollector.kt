/*
 * Each call ignores its argument, wraps frameState.c in a MillisValue and passes that, together
 * with frameSource, to collectorBlock.
 */
package unnamed

class FrameClockCollector(
    @JvmField val collectorBlock: TriFunction,
    @JvmField val frameSource: DensityDelegate,
    @JvmField val frameState: fv3,
) : suspend (bl0) -> Unit {

    override suspend fun invoke(p1: bl0) {
        val frameTime = frameState.c
        val value = MillisValue(frameTime)
        collectorBlock.invoke(frameSource, value)
    }
}
