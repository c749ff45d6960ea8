/*
 * Holds a one-element int array constant shared through a static field.
 */
package unnamed;

public abstract class ThemeAttrs {

    public static final int[] attrs = {2130903506};
}
