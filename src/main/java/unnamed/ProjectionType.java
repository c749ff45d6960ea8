/*
 * Enumerates three projection choices, which callers select by constant.
 */
package unnamed;

public enum ProjectionType {
    CLASSIC,
    CIRCUMZENITHAL,
    COMPRESSED
}
