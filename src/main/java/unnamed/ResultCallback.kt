/*
 * Callback object whose behaviour is chosen by its index; the companion holds preset instances.
 */
package unnamed

import io.reactivex.disposables.Disposable
import unnamed.LambdaBase as ArityFunction

class ResultCallback(
    @JvmField val index: Int
) : ArityFunction(1), (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Indexes 0, 2 and 8 only cast the value to Disposable, throwing ClassCastException
        // otherwise. Indexes 4, 6, 9 and 11 ignore it. Every other index casts it to Throwable and
        // passes it to the overload below.
        when (index) {
            0, 2, 8 -> value as Disposable
            4, 6, 9, 11 -> {}
            else -> invoke(value as Throwable)
        }
    }

    // The error is accepted and otherwise left alone.
    fun invoke(exception: Throwable) {
    }

    companion object {
        @JvmField
        val ON_SUBSCRIBE = ResultCallback(0)

        @JvmField
        val ON_SUBSCRIBE_SINGLE_DISPOSE = ResultCallback(2)

        @JvmField
        val ON_COMPLETE_IGNORE = ResultCallback(3)

        @JvmField
        val ON_NEXT_IGNORE = ResultCallback(4)

        @JvmField
        val ON_ERROR_LOG = ResultCallback(5)

        @JvmField
        val ON_COMPLETE_LOG = ResultCallback(6)

        @JvmField
        val ON_DISPOSE = ResultCallback(7)

        @JvmField
        val ON_FINALLY = ResultCallback(11)

        @JvmField
        val ON_TERMINATE = ResultCallback(12)
    }
}
