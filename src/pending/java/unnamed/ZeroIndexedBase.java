/*
 * SequenceUtils subclass whose two constructors both pass 0 and ignore any argument.
 */
package unnamed;

public class ZeroIndexedBase extends SequenceUtils {
    public ZeroIndexedBase() {
        super(0);
    }

    public ZeroIndexedBase(int i) {
        super(0);
    }
}
