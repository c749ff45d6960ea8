/*
 * Snaps owner's progress to 0, animates it to 1 with the given spec, and clears running in
 * finally, even on cancellation.
 */
package unnamed

class ProgressAnimationCoroutine(
    private val owner: ItemAnimation,
    private val block: AnimationSpec<Float>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            owner.progress.snapTo(0f)
            owner.progress.animateTo(1f, block, block = ItemAnimationUpdate(owner, 0))
        } finally {
            owner.setRunning(false)
        }
    }
}
