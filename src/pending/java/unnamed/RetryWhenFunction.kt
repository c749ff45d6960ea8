package unnamed

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable

/**
 * kind picks the role: 0 maps an error to a retry stream, 1 flatMaps errors through kind 0, and
 * any other value reports to the callback.
 */
class RetryWhenFunction(
    val owner: ErrorSource, val kind: Int
) : ArityLambda(1), Function1<Any?, Any?> {
    override operator fun invoke(anyTt: Any?): Any {
        when (kind) {
            // maps an error to the stream that decides about a retry
            0 -> {
                val tt = anyTt as Throwable
                when (owner.variant) {
                    // With MISSING, the stream neither buffers nor drops items, so downstream has
                    // to keep up.
                    1 -> return (owner.retryFactory as Function1<Throwable, Observable<*>>)(tt)
                        .toFlowable(BackpressureStrategy.MISSING)

                    else -> return (owner.retryFactory as Function1<Throwable, Observable<*>>)(tt)
                        .toFlowable(BackpressureStrategy.MISSING)
                }
            }

            // turns the error stream into the retry trigger stream
            1 -> return (anyTt as Flowable<*>).flatMap(Function1Adapter(RetryWhenFunction(owner, 0), 12))
            // reports the error to the callback
            else -> {
                val tt = anyTt as Throwable?
                when (owner.variant) {
                    // A null error throws NullPointerException here, before the callback runs.
                    1 -> (owner.errorCallback as Function1<Throwable, Any?>).invoke(tt!!)
                    else -> (owner.errorCallback as Function1<Throwable, Any?>).invoke(tt!!)
                }
                // The callback's result is ignored; the call always returns Unit.
                return Unit
            }
        }
    }
}
