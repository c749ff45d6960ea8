/*
 * Computes, per vector component, the velocity a spline-based fling has reached after a given play
 * time. The fling's starting velocity comes from target. The spec must be a
 * SplineBasedFloatDecayAnimationSpec, since the loop casts it.
 */
package unnamed

class VelocityTracker2(val spec: FloatDecayAnimationSpec) {

  lateinit var initialVector: AnimationVector
  lateinit var velocityVector: AnimationVector
  lateinit var targetVector: AnimationVector

  fun getVelocityVector(time: Long, initial: AnimationVector, target: AnimationVector): AnimationVector {
    // Created once from initial and reused, so each call overwrites the vector returned by the
    // previous one.
    if (!::velocityVector.isInitialized) {
      velocityVector = initial.newVector()
    }

    val size = velocityVector.size
    for (i in 0 until size) {
      initial.get(i)
      val velocity = target.get(i)

      // Velocity of a spline-based fling after the given play time
      val splineSpec = spec as SplineBasedFloatDecayAnimationSpec
      // Play time arrives in nanoseconds; e.g. 16,000,000 becomes 16 ms.
      val playTimeMillis = time / 1000000L
      val flingInfo = splineSpec.flingCalculator.flingInfo(velocity)
      val duration = flingInfo.duration
      val flingResult = AndroidFlingSpline.flingPosition(
          if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f)
      velocityVector.setValue(
          Math.signum(flingInfo.initialVelocity) * flingResult.velocityCoefficient * flingInfo.distance / duration * 1000.0f, i)
    }

    return velocityVector
  }
}
