/*
 * Suspends while animating the value to 1 or 0, then calls onEnd.
 */
package unnamed

suspend fun AnimatableValue.setAlpha(visible: Boolean, animation: AnimationConfig, onEnd: () -> Unit) {
    this.animateTo(if (visible) 1.0f else 0.0f, animation)
    onEnd()
}
