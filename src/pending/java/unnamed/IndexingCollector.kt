package unnamed

import kotlinx.coroutines.flow.FlowCollector

class IndexingCollector(
    val flow: ValueChannel,
    val index: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {

        // Each value carries this collector's fixed index; after sending, the collector yields so
        // other coroutines can run.
        val indexedValue: IndexedValue<Any?> = IndexedValue(
            index,
            value
        )

        flow.send(indexedValue)

        CoroutineUtils.yieldNow()
    }
}
