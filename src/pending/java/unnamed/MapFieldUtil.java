/*
 * Protocol buffer map field helpers that take untyped arguments and cast them to ProtoMap and
 * MapEntryCodec. computeMapSize loops over every entry and folds a tag size for the field number
 * and the entry's serialized size into a running total through SizeMath.accumulate. mergeMap adds
 * all entries of a second map into the first.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

public final class MapFieldUtil
{
    public static int computeMapSize(final int fieldNumber, final Object o, final Object o2) {
        final ProtoMap map = (ProtoMap)o;
        final MapEntryCodec codec = (MapEntryCodec)o2;
        // An empty map gives size 0 without touching the codec.
        final boolean empty = map.isEmpty();
        int size = 0;
        if (!empty) {
            for (Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
                final Object key = entry.getKey();
                final Object value = entry.getValue();
                codec.getClass();
                final int tagSize = androidx.datastore.preferences.protobuf.f.E3(fieldNumber);
                final int entrySize = MapEntryCodec.computeSerializedSize(codec.metadata, key, value);
                size = SizeMath.accumulate(entrySize, entrySize, tagSize, size);
            }
        }
        return size;
    }
    
    public static ProtoMap mergeMap(final Object o, final Object o2) {
        ProtoMap map = (ProtoMap)o;
        final AbstractMap other = (ProtoMap)o2;
        // An empty second map returns the first map as it is, even if that map is not mutable.
        if (!other.isEmpty()) {
            // A map that is not mutable is replaced by a mutable copy, so callers must use the
            // returned map, not their first argument.
            if (!map.mutable) {
                map = map.mutableCopy();
            }
            map.ensureMutable();
            if (!other.isEmpty()) {
                map.putAll(other);
            }
        }
        return map;
    }
}
