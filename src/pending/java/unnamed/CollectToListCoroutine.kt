/*
 * Collects the source's flow, cast to ServiceCall, into a new list through a ListCollector that
 * uses the transform.
 */
package unnamed

class CollectToListCoroutine(
    val source: FlowSource,
    val transform: FlowTransform
) {

    suspend fun collectToList() {
        val destination = ArrayList<Any?>()
        val sourceFlow = (source as ServiceCall).flow
        sourceFlow.collect(ListCollector(destination, transform, 0))
    }
}
