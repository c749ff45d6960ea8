package unnamed

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.taxikey.bratislava.abc.R
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

// The failed-payment job: what FailedPaymentFragment, FailedPaymentPresenter,
// PaymentRetryAction, PaymentOrderHandler and the pay mutation name that the first commit lacks.

// ---- the screen ---------------------------------------------------------------------------------

/** The views of fragment_failed_payment. */
class FragmentFailedPaymentBinding(
    val root: View, val appbar: AppbarBinding, val layoutCardCetails: View, val btnChooseCard: AppCompatButton,
    val progressSpinner: View, val txtOrderDate: AppCompatTextView, val txtOrderPickupName: AppCompatTextView,
    val txtOrderDropoffName: AppCompatTextView, val imgCardBrand: AppCompatImageView, val txtCardSuffix: AppCompatTextView,
    val txtCardValidity: AppCompatTextView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): FragmentFailedPaymentBinding {
            val view = inflater.inflate(R.layout.fragment_failed_payment, container, attach)
            return FragmentFailedPaymentBinding(
                view, AppbarBinding.bind(view.requireViewById(R.id.appbar)), view.requireViewById(R.id.layoutCardCetails),
                view.requireViewById(R.id.btnChooseCard), view.requireViewById(R.id.progressSpinner), view.requireViewById(R.id.txtOrderDate),
                view.requireViewById(R.id.txtOrderPickupName), view.requireViewById(R.id.txtOrderDropoffName),
                view.requireViewById(R.id.imgCardBrand), view.requireViewById(R.id.txtCardSuffix), view.requireViewById(R.id.txtCardValidity)
            )
        }
    }
}

/** A screen argument under the property's name. */
fun <T> extra() = argument<T>()

fun View.setClickListener(logger: TaggedLogger, name: String, action: () -> Unit) = setOnClickLoggedWithDelay(logger, name, action)

/** A message with OK; the Single gives the answer. */
fun BaseFragment.showError(logger: TaggedLogger, name: String, message: String?) =
    createErrorSingle(logger, name, message = message, negativeButtonText = null)

fun Context.formatDate(millis: Long) = getLocaleHomeDate(millis)

fun Context.loadDrawable(@DrawableRes id: Int) = ContextCompat.getDrawable(this, id)

val Ride.payment get() = paymentMethod

/** Why the payment failed again: Stripe's decline (or error) code, or the server's payment error. */
class PaymentError(private val error: String?) {
    fun code() = error ?: "payment_failed"
}

// ---- the presenter ------------------------------------------------------------------------------

/** The presenter's collaborators: the router, the order's requests, and the settings for Stripe's next action. */
object FailedPaymentProviders {
    val NEXT_ACTION: () -> Any? = { MainRouter() }
    val PAY_ORDER: () -> Any? = PresenterDependencies.ORDER_REPOSITORY
    val STRIPE_API: () -> Any? = { NextActionController() }
}

typealias PaymentIdView = PaymentMethod3
typealias PaymentMethodOption = PaymentMethod3
typealias FailedPaymentHandler = PaymentOrderHandler
typealias PayOrderResultHandler = ActionFunction
typealias TimedMapper = ResponseTypeMapper

fun Ride.getId() = id
fun Ride.getPaymentMethod() = paymentMethod
fun Ride.getPaymentError() = paymentError
fun Ride.isPaymentFailed() = isPaymentFailed

val FailedPaymentPresenter.compositeDisposable get() = disposables

fun TaggedLogger.setVerboseThrowable(event: String, throwable: Throwable) = logVerboseThrowable(event, throwable)

/** A method bound to its receiver (the presenter's setPaymentMethod as the chosen method's consumer). */
@Suppress("UNUSED_PARAMETER")
open class BoundFunctionReference(arity: Int, val receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int)

fun FailedPaymentPresenter.detach() = onStop()

/** The Stripe key for the next action: the settings' (fetched, or cached for 60 s). */
class NextActionController {
    fun nextAction(): Observable<ModeConfig> = SettingsRepositoryImpl().fetchSettings().map { ModeConfig(it.fragment) }.toObservable()
}

/** The presenter's steps: 0 and 3 a request starts (the progress shows), 1 and 4 it ends, 2 the payment gave no order. */
class FailedPaymentStep(private val presenter: FailedPaymentPresenter, private val kind: Int) : () -> Unit {
    override fun invoke() = when (kind) {
        0, 3 -> presenter.view.showLoading()
        2 -> presenter.logger.info("payOrder empty")
        else -> presenter.view.hideLoading()
    }
}

/** A payment method that could not be set: its error is shown. */
class BoundAction(@Suppress("unused") private val kind: Int, private val presenter: FailedPaymentPresenter, private val payment: PaymentMethod3) :
    (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        presenter.logger.error("setPaymentMethod $payment", e)
        presenter.view.showPaymentError(e.message)
    }
}

/** The router's part in the payment: a paid order (or one Stripe leaves to be confirmed) closes the screen. */
typealias PaymentController = MainRouter
typealias RequestHandleImpl = MainRouter

fun MainRouter.finish() {
    logger.info("finishFailedPayment")
    val fragments = CurrentActivity.get().supportFragmentManager
    fragments.findFragmentByTag("FailedPaymentFragment")?.let { fragments.close(it) }
}

@Suppress("UNUSED_PARAMETER")
fun MainRouter.complete(result: Any?) = finish()

fun elapsedTime() = nowMillis()

fun <D : Operation.Data> ApolloCall<D>.toRxSingle() = toRx()

fun <T : Any> Observable<T>.applySchedulers(): Observable<T> = withSchedulers()

fun <T> Maybe<T>.observeOnMainThread(): Maybe<T> = observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Observable<T>.subscribeWith(onNext: (T) -> Unit): Disposable =
    subscribe(onNext) { TaggedLogger("Rx").error("subscribeWith", it) }

/** Subscribes: onStart when subscribed, onFinish when the request ends in any way, then the value or the failure. */
fun <T : Any> Single<T>.subscribeWith(onStart: () -> Unit, onFinish: () -> Unit, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    doOnSubscribe { onStart() }.doFinally { onFinish() }.subscribe(onSuccess, onError)

/** As [subscribeWith], and onComplete when the Maybe ends without a value. */
fun <T> Maybe<T>.subscribeMaybe(
    onStart: () -> Unit, onFinish: () -> Unit, onSuccess: (T) -> Any?, onError: (Throwable) -> Unit, onComplete: () -> Unit,
): Disposable = doOnSubscribe { onStart() }.doFinally { onFinish() }.subscribe({ onSuccess(it) }, onError, onComplete)

// ---- the pay mutation (OrderPay, document 19) ---------------------------------------------------

typealias PayOrderMutation = OrderPayMutation

object CoroutineUtils {
    fun serializeOrderPayVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderPayMutation) {
        writer.name("id")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}

// The pay payload's order is read with the order's JSON mapper (toOrder), as every order answer is;
// OrderPayAdapter, OrderPay and OrderPayData wait for the order fragment.

/** The pay payload: the order (paid or still failed) or, without one, the server's error. */
class OrderPayResult(val order: Ride?, val error: String?) : Mutation.Data

typealias MaybeOrderRequestData = OrderPayResult

object OrderPayMutationDataAdapter : Adapter<OrderPayResult> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrderPayResult {
        var payload: Map<*, *>? = null
        while (reader.selectName(listOf("orderPay")) == 0) payload = AnyAdapter.nullable().fromJson(reader, customScalarAdapters) as Map<*, *>?
        return OrderPayResult(toOrder(payload?.get("order")), payload?.get("error") as String?)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderPayResult) =
        throw UnsupportedOperationException("OrderPay data is only read")
}

/** The pay payload's answer: the order (even with an error), else the error, else nothing. */
object OrderResponseMapper {
    val PAY: (Any?) -> Any? = { data ->
        val result = data as MaybeOrderRequestData
        when {
            result.order != null -> Maybe.just(result.order)
            result.error != null -> Maybe.error(ErrorFactory.create(result.error))
            else -> Maybe.empty()
        }
    }
}

/** The pay mutation's client: the order repository's API (OrderStoreImpl). */
val OrderRepository.api get() = api()

val OrderStoreImpl.graphClient get() = client()

/** The answered order goes to the order repository (OrderUpdater), as every operation's order does. */
typealias OrderRepositoryStep = OrderUpdater
typealias ConsumerWrapper = ConsumerAdapter
