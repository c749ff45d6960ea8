/*
 * Container adapter for any Collection, taking iteration and size straight from the collection;
 * subclasses cannot override either.
 */
package unnamed

abstract class CollectionAdapter<V : Any, C: Collection<V>>(
        valueAdapter: Serializer<V>
) : ContainerAdapter<V, C>(valueAdapter) {
    final override fun C.iteratorOf(): Iterator<V> = iterator()

    final override fun C.sizeOf(): Int = size
}
