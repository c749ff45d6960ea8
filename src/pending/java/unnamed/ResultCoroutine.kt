package unnamed

/** Coroutine block that animates the holder's animatable back to zero using the given spec. */
fun animateBackToZero(holder: AnimationHolder, spec: MotionSpec): suspend LaunchScope.() -> Unit = {
    (holder.animatable as FloatAnimatable).animateTo(0f, spec)
}
