package unnamed

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

// The Rx glue of RidesPresenter under the names it uses.

/**
 * A step of an Rx chain that hands each value to a mapper (kind tells the steps apart in logs): a
 * Single's flatMap step, or (the map screen's steps, which give their function first) a map, a
 * flatMapSingle or a repeatWhen step; kind 25 gives the place of the point a reverse geocoding failed for.
 */
class FunctionAdapter(val kind: Int, private val mapper: (Any) -> Any?) : Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    constructor(target: Any?, kind: Int) : this(kind, if (kind == 25) ({ _: Any -> PlaceMapper.fromCoordinates(target as Coordinates) }) else target as (Any) -> Any?)

    override fun apply(value: Any): Any = mapper(value)!!
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> Single<T>.flatMap(step: FunctionAdapter): Single<Any> = flatMap { step.apply(it) as SingleSource<Any> }

@Suppress("UNCHECKED_CAST")
fun <T : Any> io.reactivex.Observable<T>.flatMapSingle(step: FunctionAdapter): io.reactivex.Observable<Any> =
    flatMapSingle { step.apply(it) as SingleSource<Any> }

fun <T : Any> io.reactivex.Observable<T>.repeatWhen(step: FunctionAdapter): io.reactivex.Observable<T> =
    repeatWhen { step.apply(it) as io.reactivex.ObservableSource<*> }

/** Adapts a function of one argument (a kotlin.jvm.functions.Function1) to Rx's Consumer. */
class ConsumerAdapter(val kind: Int, private val function: Any) : Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        (function as (Any?) -> Any?).invoke(value)
    }
}

/** Adapts a function without arguments (a kotlin.jvm.functions.Function0) to Rx's Action. */
class ActionAdapter(private val function: Any, val kind: Int) : Action {
    override fun run() {
        (function as () -> Any?).invoke()
    }
}

/** The end of a screen's request (kind 25: the rides screen ends its progress state). */
class ActionLambda(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            25 -> (target as RidesPresenter).view.hideProgress()
        }
    }
}

/** The callbacks of a Single: when it starts, when it ends, with its value, with its failure. */
class SingleSubscriber(
    val onSubscribe: (Any?) -> Unit,
    val onFinally: () -> Unit,
    val onSuccess: (Any?) -> Unit,
    val onError: (Any?) -> Unit
)

/** Hands a Single's outcome to its subscriber: kind 2 the value, kind 3 the failure. */
class SubscriberCallback(val subscriber: SingleSubscriber, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 2) subscriber.onSuccess(value) else subscriber.onError(value)
    }
}

object RxSchedulers {
    /** Does the work on the I/O scheduler and delivers the result on the main thread. */
    fun <T : Any> applySchedulers(single: Single<T>): Single<T> =
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
