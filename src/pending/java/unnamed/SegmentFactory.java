/*
 * A no-argument function that creates a new IndexedSegment for the stored index on every call; the
 * superclass receives 0.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SegmentFactory extends LambdaBase implements Function0 {
    public final int index;

    public SegmentFactory(int index) {
        super(0);
        this.index = index;
    }

    @Override
    public final Object invoke() {
        return new IndexedSegment(this.index);
    }
}
