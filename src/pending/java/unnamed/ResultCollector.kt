/*
 * Forwards every item of source.results to consumer through a SinkCollector, suspending until
 * collection ends.
 */
package unnamed

class ResultCollector(private val source: PingScheduler, private val consumer: ResultSink) {
    suspend fun collect() {
        source.results.collect(SinkCollector(consumer))
    }
}
