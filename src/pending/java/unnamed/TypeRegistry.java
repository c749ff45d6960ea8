/*
 * Registers TypeEntry values under a key built from three classes, writing to the cache only while
 * holding its lock.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class TypeRegistry {
    public static final TypeEntry defaultEntry;
    public final FragmentCache cache = new FragmentCache();
    public final AtomicReference cachedVisibility = new AtomicReference();

    static {
        Class<?> cls = Object.class;
        DecodeEntry decodeEntry = new DecodeEntry(cls, cls, cls, Collections.emptyList(), new EmptyMarker(), null);
        // Shared fallback built once: all three classes are Object and it holds a single decode
        // entry with no sub-entries.
        defaultEntry = new TypeEntry(cls, cls, cls, Collections.singletonList(decodeEntry), null);
    }

    public final void register(Class firstClass, Class secondClass, Class thirdClass, TypeEntry TypeEntry) {
        synchronized (this.cache) {
            // A null entry is stored as defaultEntry, so a registered triple never maps to null.
            this.cache.put(new TypeKey(firstClass, secondClass, thirdClass), TypeEntry != null ? TypeEntry : defaultEntry);
        }
    }
}
