/*
 * A collection base that answers size from the abstract getSize. AbstractCollection builds isEmpty
 * and its other queries on that count and on the subclass iterator.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class SizedCollection extends AbstractCollection implements Collection, kotlin.jvm.internal.markers.KMappedMarker {
    public SizedCollection() {}

    @Override
    public final int size() {
        return getSize();
    }

    public abstract int getSize();

    public SizedCollection(int marker) {}
}
