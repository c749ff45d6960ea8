package unnamed

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.MaybeSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/** Does the work on the I/O scheduler and delivers the result on the main thread. */
fun <T> Maybe<T>.applySchedulers(): Maybe<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Subscribes with the callbacks of a screen: onStart when subscribed, onFinish when the work ends
 * in any way, then onSuccess with a value, onError with a failure, or onComplete without a value.
 */
fun <T> Maybe<T>.subscribeWithCallbacks(
    onStart: () -> Unit = {},
    onFinish: () -> Unit = {},
    onSuccess: (T) -> Unit = {},
    onError: (Throwable) -> Unit = {},
    onComplete: () -> Unit = {}
): Disposable = doOnSubscribe { onStart() }
    .doFinally { onFinish() }
    .subscribe({ onSuccess(it) }, { onError(it) }, { onComplete() })

/** A step of a request chain that hands each value to a mapper giving a Maybe (kind tells the steps apart in logs). */
class MappingFunction(val kind: Int, private val mapper: Any) : Function<Any, MaybeSource<Any?>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): MaybeSource<Any?> = (mapper as (Any?) -> MaybeSource<Any?>).invoke(value)
}

/** The names some presenters give the app's merged lambdas. */
typealias PresenterAction = ActionFunction2
typealias PresenterErrorAction = SwitchLambda
typealias CapturedFunction = SwitchLambda
internal typealias LoginCodeCallback = LoginActionLambda
typealias TimedRequestFunction = ResponseTypeMapper

/** The callbacks of a Completable: onComplete runs the action, onError hands the failure over. */
class CompletableCallbacks(val onComplete: PresenterAction, val onError: PresenterErrorAction)

/** Rx helpers in the static form some callers use. */
object RxUtils {
    fun applySchedulers(completable: Completable): Completable =
        completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun subscribeWith(completable: Completable, callbacks: CompletableCallbacks): Disposable =
        completable.subscribe({ callbacks.onComplete.invoke() }, { callbacks.onError.invoke(it) })
}

object RxHelpers {
    fun <T : Any> toOptional(value: T?) = optionalOf(value)

    fun <D : Operation.Data> prepare(call: ApolloCall<D>): Single<ApolloResponse<D>> = call.toRx()
}

object RxExtensions {
    fun now(): Long = nowMillis()

    fun <T> observeOnMain(maybe: Maybe<T>): Maybe<T> = maybe.observeOn(AndroidSchedulers.mainThread())

    fun <T> subscribeWith(
        maybe: Maybe<T>, onStart: () -> Unit, onFinish: () -> Unit, onSuccess: (T) -> Any?,
        onError: (Throwable) -> Unit, onComplete: () -> Unit
    ): Disposable = maybe.subscribeOn(Schedulers.io()).subscribeWithCallbacks(onStart, onFinish, { onSuccess(it) }, onError, onComplete)
}

object InlineHelpers {
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun flatMapSingle(mapper: (Nothing) -> Single<*>, single: Single<*>, name: String): Single<Any> =
        (single as Single<Any>).flatMap { (mapper as (Any) -> Single<Any>)(it) }
}

/** Adapts a Kotlin function to Rx's Function (kind tells the steps apart in logs). */
class RxFunctionAdapter<R : Any>(val kind: Int, private val function: (Any?) -> Any?) : Function<Any, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): R = function(value) as R
}

/** Adapts a Kotlin function to Rx's Consumer. */
class RxConsumerAdapter(val kind: Int, private val consumer: (Any?) -> Any?) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(value: Any?) {
        consumer(value)
    }
}

/** String building in the static form some callers use. */
object StringBuilderUtils {
    fun appendAll(builder: StringBuilder, vararg parts: Any?): StringBuilder {
        parts.forEach { builder.append(it) }
        return builder
    }
}

object StringConcat {
    fun startBuilder(vararg parts: Any?): StringBuilder = StringBuilderUtils.appendAll(StringBuilder(), *parts)
}
