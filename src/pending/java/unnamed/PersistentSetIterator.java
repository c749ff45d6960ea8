/*
 * Walks the elements of a linked map in link order. It starts at the element given to the
 * constructor, and each next() looks that element up in the map and follows the stored next link.
 * index counts the elements returned, and iteration ends once it reaches the map's size rather
 * than at a null link; removal is refused.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class PersistentSetIterator implements Iterator<Object>, ReadOnlyMarker {

    public Object nextElement;
    public final Map map;
    public int index;

    public PersistentSetIterator(Object first, LinkedEntryMap map) {
        this.nextElement = first;
        this.map = map;
    }

    @Override
    // java.util.Iterator
    public final boolean hasNext() {
        return this.index < this.map.size();
    }

    @Override
    // java.util.Iterator
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object element = this.nextElement;
        this.index++;
        // A missing entry means the element no longer hashes to where it was stored, which is
        // reported as a concurrent modification; by then index has already been incremented.
        Object link = this.map.get(element);
        if (link != null) {
            this.nextElement = ((LinkedValue) link).next;
            return element;
        }
        throw new ConcurrentModificationException("Hash code of an element (" + element + ") has changed after it was added to the persistent set.");
    }

    @Override
    // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
