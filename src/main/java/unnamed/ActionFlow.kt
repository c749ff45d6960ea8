/*
 * Wraps either a stored value or a suspending block as a Flow, and the constructor that is called
 * sets kind, which collect branches on. Kind 0 emits the stored value once to the collector. Any
 * other kind runs the block against the coroutines library's internal SafeCollector, which the
 * suppressions make reachable, built from the collector and the current coroutine context. Its
 * intercepted continuation is released in finally, even when the block throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector as CoroutineScopeValue
import java.io.Serializable
import kotlin.coroutines.coroutineContext

/**
 * Flow that either emits a single stored value (kind 0) or runs a collector block (kind 1).
 */
class ActionFlow<T> : Flow<T> {
    val kind : Int
    val block : Any

    constructor(block : suspend CoroutineScopeValue<T>.() -> Unit) {
        this.kind = 1
        this.block = block
    }
    constructor(block : Serializable) {
        this.kind = 0
        this.block = block
    }
    override suspend fun collect(collector: FlowCollector<T>) {
        return when (kind) {
            0 -> collector.emit(block as T)
            else -> {
                val value = CoroutineScopeValue(collector, coroutineContext)
                try {
                    (block as suspend CoroutineScopeValue<T>.() -> Unit)(value)
                } finally {
                    value.releaseIntercepted()
                }
            }
        }
    }
}
