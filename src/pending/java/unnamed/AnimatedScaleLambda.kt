/*
 * Animates offsetY to 1f over 225 ms with default easing.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.animateScale(
  scale: ScaleState
) {
  scale.offsetY.animateTo(1f, tweenSpec<Float>(
    durationMillis = 225, 
    easing = DefaultEasing
  ))
}
