/*
 * Finishes DataStore messages left pending when the scope ends. An update message has its ack
 * completed exceptionally with the given cause, or with a new CancellationException when the cause
 * is null, so whatever awaits that ack sees a failure. The suppressions allow access to the
 * internal JobSupport and CompletedExceptionally. Other message kinds are left untouched.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")

package unnamed

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import androidx.datastore.core.Message as MsgWrapper
import androidx.datastore.core.Message.Update as UpdateMessage
import kotlinx.coroutines.CompletedExceptionally as ResultWrapper
import kotlinx.coroutines.JobSupport as SignalDeferred

class UpdateDataCancellationHandler(arity: Int) : Lambda<Any>(arity), Function2<Any, Throwable?, Any> {
    override fun invoke(msg: Any, cause: Throwable?): Any {
        val message = msg as MsgWrapper<*>
        if (message is UpdateMessage) {
            (message.ack as SignalDeferred).makeCompleting(
                ResultWrapper(cause ?: CancellationException(
                    "DataStore scope was cancelled before updateData could complete"
                ), false)
            )
        }

        return Unit
    }

    companion object {
        /**
         * Shared two-argument instance, so callers need not build their own.
         */
        @JvmField
        val INSTANCE = UpdateDataCancellationHandler(2)
    }
}
