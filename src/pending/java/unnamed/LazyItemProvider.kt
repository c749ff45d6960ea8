/*
 * Supplies items for a lazy list. Content types and keys are found by locating the interval in
 * content that holds a global index. ItemContent composes one item inside a group that can be
 * restarted. Equality and hashCode depend only on content, so two providers over equal content
 * compare equal.
 */
package unnamed

class LazyItemProvider(
  val state: ListState,
  val content: ListContent,
  val itemScope: ListItemScope,
  keyIndexMap: NearestKeyMap
) : LazyListProvider {

  val keyIndexMap: KeyIndexMap = keyIndexMap

  fun ItemContent(
    index: Int,
    key: Any?,
    composer: UiComposer,
    changed: Int
  ) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startGroup(-462424778)
    EncoderBase.keyedContent(key, index, state.pinnedItems,
        LambdaFactory.composableLambda(composerImpl, -824725566, ItemContentLambda(index, 1, this)),
        composerImpl, ((changed shl 3) and 0x70) or 0xe08)
    // Registers how to restart this group on recomposition
    val scope = composerImpl.endGroup()
    if (scope != null) {
      scope.updateBlock = ItemRestart(this, index, key, changed)
    }
  }

  fun getContentType(index: Int): Any? {
    val interval = content.intervals.get(index)
    // Intervals are indexed globally, and the lambda gets the position inside the interval: an
    // interval starting at 10 given index 13 receives 3.
    val localIndex = index - interval.startIndex
    return (interval.value as ListInterval).type.invoke(localIndex)
  }

  fun getItemCount(): Int =
    content.intervals.size

  fun getKey(index: Int): Any {
    // Keys are looked up in order: the key index map first, then the interval's key factory with
    // the local index, then DefaultKey(index).
    var key = keyIndexMap.getKey(index)
    if (key == null) {
      val interval = content.intervals.get(index)
      val localIndex = index - interval.startIndex
      val keyFactory = (interval.value as ListInterval).key
      // DefaultKey is also used when there is no key factory or when the factory returns null.
      if (keyFactory != null) {
        key = keyFactory.invoke(localIndex)
        if (key != null) {
          return key
        }
      }
      key = DefaultKey(index)
    }
    return key
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is LazyItemProvider) {
      return false
    }
    return content == other.content
  }

  override fun hashCode(): Int =
    content.hashCode()
}
