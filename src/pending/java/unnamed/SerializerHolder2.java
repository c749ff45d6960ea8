/*
 * Abstract class annotated hn4 with b82, exposing one static v72 Companion instance.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

@hn4(with = b82.class)
public abstract class SerializerHolder2 {
    @NotNull
    public static final v72 Companion;

    static {
        Companion = new v72();
    }
}
