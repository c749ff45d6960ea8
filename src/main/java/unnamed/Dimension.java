/*
 * Names the two axes, width and height, as enum constants for callers to choose between.
 */
package unnamed;

public enum Dimension {
    Width,
    Height
}
