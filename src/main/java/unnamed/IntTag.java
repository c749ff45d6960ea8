/*
 * Immutable int holder with six constants, where the primary and secondary sets both use 2, 3 and
 * 5; equals is not overridden, so compare value rather than references.
 */
package unnamed;

public final class IntTag {

    public static final IntTag SMALL_PRIMARY = new IntTag(2);

    public static final IntTag MEDIUM_PRIMARY = new IntTag(3);

    public static final IntTag LARGE_PRIMARY = new IntTag(5);

    public static final IntTag SMALL_SECONDARY = new IntTag(2);

    public static final IntTag MEDIUM_SECONDARY = new IntTag(3);

    public static final IntTag LARGE_SECONDARY = new IntTag(5);
    public final int value;

    public IntTag(int value) {
        this.value = value;
    }
}
