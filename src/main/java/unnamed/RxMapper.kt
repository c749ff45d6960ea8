package unnamed

import io.reactivex.functions.Function

/** Adapts a mapper to Rx's Function for map (kind tells the steps apart in logs). */
class RxMapper<T : Any, R : Any>(private val mapper: (T) -> R, val kind: Int) : Function<T, R> {
    override fun apply(value: T): R = mapper(value)
}

/** A consumer of a chain's values or failures (kind tells them apart in logs). */
typealias RxConsumer = RxConsumerAdapter
