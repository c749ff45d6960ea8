package unnamed;

/**
 * Combines ScrollSource and ScrollTarget without adding members.
 */
public interface NestedScrollable extends ScrollSource, ScrollTarget {
}
