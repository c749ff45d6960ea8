package unnamed

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

class UpdateDataCancellationHandler(arity: Int) : Lambda<Any>(arity), Function2<Any, Throwable?, Any> {
    override fun invoke(msg: Any, cause: Throwable?): Any {
        val message = msg as MsgWrapper
        // Only update messages hold a deferred to complete; others are ignored. Without a cause, a
        // CancellationException is used so the waiting caller still fails.
        if (message is UpdateMessage) {
            (message.deferred as SignalDeferred).makeCompleting(
                ResultWrapper(false, cause ?: CancellationException(
                    "DataStore scope was cancelled before updateData could complete"
                ))
            )
        }

        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = UpdateDataCancellationHandler(2)
    }
}
