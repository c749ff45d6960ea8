/*
 * A fixed value that serves as both a Dagger factory and a Lazy, where get returns the instance
 * given at construction. create rejects null with a NullPointerException, while NULL_HOLDER and
 * the public constructor hold null.
 */
package unnamed;

public final class ValueHolder2 implements dagger.internal.Factory, dagger.Lazy {
    public static final ValueHolder2 NULL_HOLDER = new ValueHolder2(null);
    public final Object instance;

    public ValueHolder2(Object instance) {
        this.instance = instance;
    }

    public static ValueHolder2 create(Object instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new ValueHolder2(instance);
    }

    @Override
    public final Object get() {
        return this.instance;
    }
}
