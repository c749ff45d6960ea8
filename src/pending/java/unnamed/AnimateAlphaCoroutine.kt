/*
 * Suspends while animating the button's alpha to 1 when enabled, else 0.8.
 */
package unnamed

suspend fun CircularProgressButton.animateAlpha(enabled: Boolean, animationSpec: AnimationSpec) {
    val newAlpha = when (enabled) {
        true -> 1.0f
        else -> 0.8f
    }
    animateTo(newAlpha, animationSpec)
}
