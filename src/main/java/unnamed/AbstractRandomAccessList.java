/*
 * Marker base that joins a Kotlin read-only collection with RandomAccess and adds no members.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends kotlin.collections.AbstractCollection implements RandomAccess, kotlin.jvm.internal.markers.KMappedMarker {
}
