/*
 * Immutable int wrapper compared by value; its hash code is the int itself, so equal holders hash
 * alike.
 */
package unnamed;

public final class IntValueHolder {
    public final int value;

    public IntValueHolder(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof IntValueHolder && ((IntValueHolder)other).value == this.value;
    }

    @Override
    public final int hashCode() {
        return this.value;
    }
}
