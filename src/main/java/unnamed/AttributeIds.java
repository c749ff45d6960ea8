/*
 * Holds a fixed table of thirteen integer ids, sorted in ascending order.
 */
package unnamed;

public abstract class AttributeIds {
    public static final int[] ids = {16843056, 16843090, 2130903423, 2130903425, 2130903647, 2130903696, 2130903698, 2130903709, 2130903718, 2130903727, 2130903820, 2130903823, 2130904415};
}
