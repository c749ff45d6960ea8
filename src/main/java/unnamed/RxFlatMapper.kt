package unnamed

import io.reactivex.SingleSource
import io.reactivex.functions.Function

/** Adapts a request step (a function giving a Single) to Rx's Function for flatMap. */
class RxFlatMapper<T : Any, R : Any>(private val step: (T) -> SingleSource<R>) : Function<T, SingleSource<R>> {
    override fun apply(value: T): SingleSource<R> = step(value)
}
