/*
 * Immutable holder of a start and an end as longs plus a reversed flag.
 */
package unnamed;

public final class SizeWithFlag {
    public final long start;
    public final long end;

    public final boolean isReversed;

    public SizeWithFlag(long start, long end, boolean isReversed) {
        this.start = start;
        this.end = end;
        this.isReversed = isReversed;
    }
}
