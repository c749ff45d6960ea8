/*
 * Entry-set view over one of two map types, chosen by kind. Every operation reads or writes the
 * backing map directly, and the set holds no entries of its own. Add, clear, contains and remove
 * are specialised only for kind 1, over a SortedEntryMap; other kinds fall back to AbstractSet, so
 * add throws UnsupportedOperationException there. Iterator and size are specialised only for kind
 * 0, over an IndexedArrayMap, and treat every other kind as a SortedEntryMap.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapEntrySet extends AbstractSet {
    public int kind;
    public final Map backingMap;

    public MapEntrySet(Map map, int kind) {
        this.kind = kind;
        this.backingMap = map;
    }

    @Override
    public final boolean add(Object obj) {
        switch (kind) {
            case 1:
                {
                    Map.Entry entry = (Map.Entry) obj;
                    boolean added;
                    // Skips only an exact key/value pair that is already present; an existing key
                    // with a different value still reaches putEntry and the call reports true.
                    if (!contains(entry)) {
                        ((SortedEntryMap) backingMap).putEntry((Comparable) entry.getKey(), entry.getValue());
                        added = true;
                    } else {
                        added = false;
                    }
                    return added;
                }
            default:
                return super.add(obj);
        }
    }

    @Override
    public final void clear() {
        switch (kind) {
            case 1:
                ((SortedEntryMap) backingMap).clearEntries();
                return;
            default:
                super.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        switch (kind) {
            case 1:
                {
                    Map.Entry entry = (Map.Entry) obj;
                    Object h = ((SortedEntryMap) backingMap).lookup(entry.getKey());
                    Object value = entry.getValue();
                    // Compares the value stored under the entry's key by reference or equals; if
                    // lookup returns null, an entry with a null value counts as present.
                    return h == value || h != null && h.equals(value);
                }
            default:
                return super.contains(obj);
        }
    }

    @Override
    public Iterator iterator() {
        int kind = this.kind;
        Map backingMap = this.backingMap;
        switch (kind) {
            case 0:
                // Kind 0 iterates the IndexedArrayMap; the default branch iterates a
                // SortedEntryMap for kind 1 and any other value.
                return new IndexedArrayMapIterator((IndexedArrayMap) backingMap);
            default:
                return new SortedEntryIterator((SortedEntryMap) backingMap);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        switch (kind) {
            case 1:
                {
                    Map.Entry entry = (Map.Entry) obj;
                    boolean removed;
                    // Removes only when the key maps to this exact value, so removing (k,
                    // otherValue) leaves k in place and returns false.
                    if (contains(entry)) {
                        ((SortedEntryMap) backingMap).removeEntry(entry.getKey());
                        removed = true;
                    } else {
                        removed = false;
                    }
                    return removed;
                }
            default:
                return super.remove(obj);
        }
    }

    @Override
    public final int size() {
        int kind = this.kind;
        Map backingMap = this.backingMap;
        switch (kind) {
            case 0:
                // Reads the map's size field directly instead of counting entries.
                return ((IndexedArrayMap) backingMap).size;
            default:
                return ((SortedEntryMap) backingMap).entryCount();
        }
    }

    /**
     * Convenience constructor that fixes kind 1 for sorted maps.
     */
    public MapEntrySet(SortedEntryMap map) {
        this(map, 1);
    }
}
