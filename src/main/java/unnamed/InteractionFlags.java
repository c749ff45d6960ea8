/*
 * Holds three flags; isActive needs enabled plus pressed or focused.
 */
package unnamed;

public final class InteractionFlags {
    public boolean enabled;
    public boolean focused;
    public boolean pressed;

    public final boolean isActive() {
        return (this.pressed || this.focused) && this.enabled;
    }
}
