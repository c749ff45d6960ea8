/*
 * Subclass of v80 whose two constructors both pass 0 to the superclass.
 */
package unnamed;

public class ZeroWidthSpacer extends v80 {
    public ZeroWidthSpacer() {
        super(0);
    }

    public ZeroWidthSpacer(int depth) {
        super(0);
    }
}
