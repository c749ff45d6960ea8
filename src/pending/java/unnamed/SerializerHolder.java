/*
 * Returns the TypeSerializer read from SerializableModel's cached serializer delegate.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class SerializerHolder {

    @NotNull
    public final TypeSerializer serializer() {
        return (TypeSerializer) SerializableModel.$cachedSerializer$delegate.getValue();
    }
}
