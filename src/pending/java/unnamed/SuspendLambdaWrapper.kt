/*
 * Each call handles one upstream value and emits into collector. Case 0 filters operation results.
 * Case 1 maps the value through target. Cases 2 and 3 and the default each unpack an array and
 * call target with three, four or two of its elements.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Several flow transforms in one class: caseIndex selects the transform, target holds what it captured
class SuspendLambdaWrapper(
    val caseIndex: Int,
    val target: Any
) : suspend (FlowCollector<Any?>, Any?) -> Any {

    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?): Any {
        when(caseIndex) {
            0 -> {
                val mapLookup = value as MapLookup?
                // The returned flag is false for the terminal cases
                return when(mapLookup) {
                    is MapEntryMarker, is TerminalMarker -> false
                    is SuccessMarker -> {
                        // Success results are emitted but still return false. Only failures and
                        // unrecognised values return true.
                        collector.emit(mapLookup)
                        false
                    }
                    is FailureMarker -> {
                        // Failures are printed to stdout with the operation name and are never
                        // emitted.
                        System.out.println("Received general error while executing operation " +
                                (target as OperationCall).operation.name + ": " + mapLookup.error)
                        true
                    }
                    else -> {
                        collector.emit(mapLookup)
                        true
                    }
                }
            }
            1 -> {
                collector.emit((target as suspend (Any?) -> Any?)(value))
            }
            2 -> {
                // The array needs at least three elements, or indexing throws. target must be a
                // suspend function of three values.
                val values = value as Array<Any?>
                collector.emit((target as suspend (Any?, Any?, Any?) -> Any?)(values[0], values[1], values[2]))
            }
            3 -> {
                val values = value as Array<Any?>
                collector.emit((target as suspend (Any?, Any?, Any?, Any?) -> Any?)(values[0], values[1], values[2], values[3]))
            }
            else -> {
                val values = value as Array<Any?>
                collector.emit((target as suspend (Any?, Any?) -> Any?)(values[0], values[1]))
            }
        }
        // Every case except 0 returns Unit after a single emit.
        return Unit
    }
}
