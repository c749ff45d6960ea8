package unnamed

import androidx.compose.animation.core.AnimationEndReason

// Animates the item to the target and, if the animation ran to its end, reports the item's offset and the final value.
suspend fun <T> animateItemTo(item: AnimatedItem<T>, target: T, animator: ItemAnimator<T>) {
    val result = item.animatable.animateTo(target, animator.animationSpec)
    // An animation that stops at a bound does not invoke the callback.
    if (result.endReason == AnimationEndReason.Finished) {
        animator.onAnimationFinished?.invoke(item.offset, result.endState.value)
    }
}
