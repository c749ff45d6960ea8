package unnamed

class TimeOffsetSuspendLambda(
    val owner: DragController
) {

    // Lets the dispatcher consume before and after the fling and returns the consumed velocity.
    suspend operator fun invoke(available: VelocityValue): VelocityValue {
        val preConsumed = owner.dispatcher.preFling(available)
        val afterPreFling = available - preConsumed
        val left = owner.fling(afterPreFling)
        val postConsumed = owner.dispatcher.postFling(afterPreFling - left, left)
        // Example: available 100, preConsumed 20, left 30 and postConsumed 10 return 100 - (30 -
        // 10) = 80.
        return available - (left - postConsumed)
    }
}
