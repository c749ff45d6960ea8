/*
 * Forwards values to the wrapped collector in one of two ways chosen by mode. With mode 0 each
 * value must be a DataStore State: a Data result passes on its inner value, a read or final
 * failure rethrows the stored exception, and an uninitialized state raises an
 * IllegalStateException. With any other mode the value passes through unchanged, except that null
 * is dropped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.NoWhenBranchMatchedException
import androidx.datastore.core.Data as SuccessResult
import androidx.datastore.core.Final as ErrorResult
import androidx.datastore.core.ReadException as FailureResult
import androidx.datastore.core.State as DataStoreResult
import androidx.datastore.core.UnInitialized as UnknownResult
import kotlinx.coroutines.flow.FlowCollector

public class FlowEmitter(
    @JvmField public val delegate: FlowCollector<Any?>,
    @JvmField public val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (mode == 0) {
            // A value that is not a DataStore State makes this cast throw ClassCastException.
            when (val result = value as DataStoreResult<*>) {
                is FailureResult -> throw result.readException
                is ErrorResult -> throw result.finalException
                is SuccessResult<*> -> delegate.emit(result.value)
                is UnknownResult ->
                    error(
                        "This is a bug in DataStore. Please file a bug at: " +
                            "https://issuetracker.google.com/issues/new?component=907884&template=1466542",
                    )
                else -> throw NoWhenBranchMatchedException()
            }
        } else {
            // Nulls are dropped silently, so the downstream collector only sees non-null values.
            if (value != null) delegate.emit(value)
        }
    }
}
