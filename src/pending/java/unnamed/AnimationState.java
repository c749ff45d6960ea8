/*
 * Holds the state of an animation: the current value in an observable mutable state with
 * structural equality, its velocity as an AnimationVector, two frame timestamps and a running
 * flag. The full constructor copies a given velocity through copyVector. When no velocity is
 * given, it converts the initial value to a vector through the TypeConverter and calls reset on
 * that vector. The short constructor picks defaults from a bit mask and delegates to the full one.
 */
package unnamed;

public final class AnimationState implements ValueState {
    public final TypeConverter typeConverter;
    public final MutableValueState valueState;
    public AnimationVector velocityVector;
    public long lastFrameTimeNanos;
    public long finishedTimeNanos;
    public boolean isRunning;

    /**
     * Bit 4 of defaultsMask discards initialVelocity so the vector is derived from the value. Bits
     * 8 and 16 set lastFrameTimeNanos and finishedTimeNanos to Long.MIN_VALUE instead of 0. For
     * example, mask 12 (4 and 8) drops the velocity and sets lastFrameTimeNanos to Long.MIN_VALUE,
     * while finishedTimeNanos stays 0.
     */
    public AnimationState(TypeConverter converter, Object initialValue, AnimationVector initialVelocity, int defaultsMask) {
        this(converter, initialValue,
                (defaultsMask & 4) != 0 ? null : initialVelocity,
                (defaultsMask & 8) != 0 ? Long.MIN_VALUE : 0L,
                (defaultsMask & 16) != 0 ? Long.MIN_VALUE : 0L,
                false);
    }

    @Override
    public final Object getValue() {
        return this.valueState.getValue();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AnimationState(value=");
        sb.append(this.valueState.getValue());
        sb.append(", velocity=");
        // The velocity is printed in value units by converting the vector back through fromVector.
        sb.append(this.typeConverter.fromVector.invoke(this.velocityVector));
        sb.append(", isRunning=");
        sb.append(this.isRunning);
        sb.append(", lastFrameTimeNanos=");
        sb.append(this.lastFrameTimeNanos);
        sb.append(", finishedTimeNanos=");
        sb.append(this.finishedTimeNanos);
        sb.append(')');
        return sb.toString();
    }

    public AnimationState(TypeConverter converter, Object initialValue, AnimationVector initialVelocity, long lastFrameTimeNanos, long finishedTimeNanos, boolean isRunning) {
        AnimationVector velocity;
        this.typeConverter = converter;
        this.valueState = StateFactory.createMutableState(initialValue, StructuralEquality.INSTANCE);
        if (initialVelocity != null) {
            velocity = ChannelFactoryKt.copyVector(initialVelocity);
        } else {
            // The vector's shape comes from the initial value, and reset() is applied before it is
            // stored.
            velocity = (AnimationVector) converter.toVector.invoke(initialValue);
            velocity.reset();
        }
        this.velocityVector = velocity;
        this.lastFrameTimeNanos = lastFrameTimeNanos;
        this.finishedTimeNanos = finishedTimeNanos;
        this.isRunning = isRunning;
    }
}
