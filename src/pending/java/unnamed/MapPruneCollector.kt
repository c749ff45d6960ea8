/*
 * When the source's current value equals its state value, clears every marker from the store and
 * keeps only the map entry for the state's marker key.
 */
package unnamed

class MapPruneCollector(
  private val source: SourceFlow,
  private val entriesByKey: MutableMap<Any?, Any?>,
  private val markers: LazyValue,
  private val repository: Repository,
) {

  fun prune() {
    if (source.current() == source.state.value) {
      (markers.value as List<Marker>).forEach { marker ->
        repository.store().remove(marker)
      }
      // filterKeys builds a new map, so removing from entriesByKey inside forEach never changes
      // the map being iterated.
      entriesByKey.filterKeys { it != (source.state.value as Marker).key }
        .forEach { entriesByKey.remove(it.key) }
    }
  }
}
