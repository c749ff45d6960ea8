/*
 * Stores one float as an animation vector of size 1. Index 0 reads and writes value; for any other
 * index, get returns 0 and set does nothing. newVector and reset both give a zero value.
 */
package unnamed;

public final class FloatAnimationVector extends VectorBase {
    public float value;

    public FloatAnimationVector(float value) {
        this.value = value;
    }

    @Override
    public final float get(int index) {
        if (index == 0) {
            return this.value;
        }
        return 0.0F;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final VectorBase newVector() {
        return new FloatAnimationVector(0.0F);
    }

    @Override
    public final void reset() {
        this.value = 0.0F;
    }

    @Override
    public final void set(float v, int index) {
        if (index == 0) {
            this.value = v;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Matches only another FloatAnimationVector whose value is equal under ==.
        return (obj instanceof FloatAnimationVector) && ((FloatAnimationVector) obj).value == this.value;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.value);
    }

    @Override
    public final String toString() {
        return "AnimationVector1D: value = " + this.value;
    }
}
