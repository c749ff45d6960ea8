/*
 * Tags each emitted value with this collector's fixed index and sends it to a shared channel, then
 * yields so other coroutines run between sends.
 */
package unnamed

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.FlowCollector

class IndexingCollector(
    val flow: SendChannel<IndexedValue<Any?>>,
    val index: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {

        val indexedValue: IndexedValue<Any?> = IndexedValue(
            index,
            value
        )

        flow.send(indexedValue)

        yield()
    }
}
