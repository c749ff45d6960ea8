/*
 * Immutable value that pairs an alpha Float with an AnimationSpec over Float values.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
data class Fade(
    val alpha: Float,
    val animationSpec: AnimationSpec<Float>
)
