/*
 * Describes a finite animation with a fixed delay and duration in milliseconds. Value and velocity
 * sampling are handed to an adapter wrapped around a FloatTween built from the same delay,
 * duration and easing. The total length in nanoseconds covers delay plus duration, and the end
 * velocity is the velocity sampled at that total time.
 */
package unnamed;

public final class FiniteDurationSpec implements DurationBasedSpec {
    public final int duration;
    public final VectorizedSpecAdapter spec;
    public final int delay;

    /**
     * Delay and duration are in milliseconds, and the tween receives the same values.
     */
    public FiniteDurationSpec(int delay, int duration, EasingCurve easing) {
        this.delay = delay;
        this.duration = duration;
        this.spec = new VectorizedSpecAdapter(new FloatTween(delay, duration, easing));
    }

    @Override
    public final AnimVector getEndVelocity(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        // The end velocity is sampled at the total play time, so it includes the delay.
        long durationNanos = getDurationNanos(initialValue, targetValue, initialVelocity);
        return this.spec.getVelocityFromNanos(durationNanos, initialValue, targetValue, initialVelocity);
    }

    @Override
    public final int getDelay() {
        return this.delay;
    }

    @Override
    public final int getDuration() {
        return this.duration;
    }

    @Override
    public final long getDurationNanos(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        // Delay plus duration is converted from ms to ns; for example, 100 + 300 ms gives
        // 400,000,000 ns. The sum is computed as an int before widening.
        return (getDuration() + getDelay()) * 1000000L;
    }

    @Override
    public final boolean isInfinite() {
        // Always false, because getDurationNanos gives a bounded end time.
        return false;
    }

    @Override
    public final AnimVector getValueFromNanos(long playTimeNanos, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        // playTimeNanos is passed on unchanged; the delay is not subtracted here.
        return this.spec.getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    @Override
    public final AnimVector getVelocityFromNanos(long playTimeNanos, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return this.spec.getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity);
    }
}
