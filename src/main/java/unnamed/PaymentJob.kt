package unnamed

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.BatchingListUpdateCallback
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.taxikey.bratislava.abc.R
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// The payment-methods job: what PaymentMethodsFragment, PaymentMethodsPresenter,
// PaymentCardSetupLambda, PaymentMethodListAdapter, the payment stores and MainMenuAction's payment
// entry name that the first commit lacks.

// ---- the screen and its rows -------------------------------------------------------------------

/** What the payment-methods presenter asks of its screen. */
interface PaymentMethodsView {
    /** Shows the failure of [operation] with Retry, which runs [retry]. */
    fun showRetryError(operation: String, e: Throwable, retry: () -> Unit) {
        val screen = this as BaseFragment
        screen.logger.error(operation, e)
        screen.hideProgress()
        DialogBuilder(screen.requireContext()).setMessage(e.message ?: screen.getString(R.string.dialog_error_system_title))
            .setPositiveButton(R.string.button_retry) { _, _ -> retry() }
            .setNegativeButton(R.string.button_cancel, null)
            .show()
    }
}

/** The views of fragment_payment_methods. */
class FragmentPaymentMethodsBinding(
    val root: View, val appbar: AppbarBinding, val linkAddCard: View, val recyclerView: RecyclerView, val layoutProgressSpinner: View,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): FragmentPaymentMethodsBinding {
            val view = inflater.inflate(R.layout.fragment_payment_methods, container, attach)
            return FragmentPaymentMethodsBinding(
                view, AppbarBinding.bind(view.requireViewById(R.id.appbar)), view.requireViewById(R.id.linkAddCard),
                view.requireViewById(R.id.recyclerView), view.requireViewById(R.id.layoutProgressSpinner)
            )
        }
    }
}

fun View.setProgressVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** The rows with a selection mark: holder_cash (imgCheck) and holder_billing_unit (imgSelected, txtPartnerName). */
open class ItemBillingUnitBinding(val root: View) {
    val imgCheck: View get() = root.requireViewById(R.id.imgCheck)
    val imgSelected: View get() = root.requireViewById(R.id.imgSelected)
    val txtPartnerName: AppCompatTextView get() = root.requireViewById(R.id.txtPartnerName)
}

class HolderCashBinding(root: View) : ItemBillingUnitBinding(root) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) = HolderCashBinding(inflater.inflate(R.layout.holder_cash, parent, attach))
    }
}

class HolderBillingUnitBinding(root: View) : ItemBillingUnitBinding(root) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) =
            HolderBillingUnitBinding(inflater.inflate(R.layout.holder_billing_unit, parent, attach))
    }
}

class HolderPaymentCardBinding(val root: View) {
    val imgCardBrand: AppCompatImageView = root.requireViewById(R.id.imgCardBrand)
    val imgSelected: View = root.requireViewById(R.id.imgSelected)
    val txtCardSuffix: AppCompatTextView = root.requireViewById(R.id.txtCardSuffix)
    val txtCardValidity: AppCompatTextView = root.requireViewById(R.id.txtCardValidity)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) =
            HolderPaymentCardBinding(inflater.inflate(R.layout.holder_payment_card, parent, attach))
    }
}

/** A row's click: the chosen payment method. */
typealias RemoveCardLambda = (PaymentMethod3) -> Unit

class PaymentCardViewHolder(val binding: HolderPaymentCardBinding, val callback: RemoveCardLambda) : RecyclerView.ViewHolder(binding.root) {
    val logger = TaggedLogger("PaymentCardHolder")
}


fun View.setTrackedClick(logger: TaggedLogger, action: () -> Unit) = setOnClickListener {
    logger.info("click")
    action()
}

fun View.setOnClickLoggedWithDelay(logger: TaggedLogger, tag: String, action: () -> Unit) = setOnClickListener {
    logger.info("click $tag")
    action()
}

var PaymentMethodListAdapter.selected: PaymentMethod3?
    get() = selectedMethod
    set(value) = setSelectedPaymentMethod(value)

// ---- the sorted list of rows (SortedList's state, read and written by the screen's code) ----------

/** The rows' order and identity (AdapterDiffCallback), and where changes go. */
abstract class SortedItemCallback : Comparator<Any?>, ListUpdateCallback {
    abstract fun areContentsTheSame(oldItem: Any?, newItem: Any?): Boolean
    abstract fun areItemsTheSame(oldItem: Any?, newItem: Any?): Boolean
    open fun getChangePayload(oldItem: Any?, newItem: Any?): Any? = null
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        onRemoved(fromPosition, 1)
        onInserted(toPosition, 1)
    }
}

/** Collects the changes of one replace into as few events as possible. */
class BatchedItemsCallback(val wrappedCallback: SortedItemCallback) : SortedItemCallback() {
    val batchingCallback = BatchingListUpdateCallback(wrappedCallback)
    override fun compare(o1: Any?, o2: Any?) = wrappedCallback.compare(o1, o2)
    override fun areContentsTheSame(oldItem: Any?, newItem: Any?) = wrappedCallback.areContentsTheSame(oldItem, newItem)
    override fun areItemsTheSame(oldItem: Any?, newItem: Any?) = wrappedCallback.areItemsTheSame(oldItem, newItem)
    override fun getChangePayload(oldItem: Any?, newItem: Any?) = wrappedCallback.getChangePayload(oldItem, newItem)
    override fun onInserted(position: Int, count: Int) = batchingCallback.onInserted(position, count)
    override fun onRemoved(position: Int, count: Int) = batchingCallback.onRemoved(position, count)
    override fun onChanged(position: Int, count: Int, payload: Any?) = batchingCallback.onChanged(position, count, payload)
}

/** The rows, sorted by [callback]; the fields are the sorted list's state. */
class DiffList<T>(@JvmField var callback: SortedItemCallback) {
    @JvmField var data: Array<Any?> = arrayOfNulls(10)
    @JvmField var size = 0
    @JvmField var batchedCallback: BatchedItemsCallback? = null
    @JvmField var oldData: Array<Any?>? = null
    @JvmField var oldDataStart = 0
    @JvmField var oldDataSize = 0
    @JvmField var newDataStart = 0

    /** Set while a replace is running. */
    val batch: Array<Any?>? get() = oldData

    @Suppress("UNCHECKED_CAST")
    operator fun get(index: Int): T {
        if (index >= size || index < 0) throw IndexOutOfBoundsException("Asked to get item at $index but size is $size")
        return data[index] as T
    }
}

// ---- the screen's members that its presenter and lambdas use -------------------------------------

val BaseFragment.presenterContext get() = tagName

fun PaymentMethodsFragment.getAdapter() = adapter

val PaymentMethodsFragment.selectedMethod get() = currentState

fun PaymentMethodsFragment.getViewModel() = presenter

/** Back: the chosen payment method becomes the user's (PresenterActionLambda then closes the screen with it). */
fun PaymentMethodsFragment.onBackPressed() = presenter.setPaymentMethod(currentState)

/** A fragment argument under the property's name (the screen's arguments bundle). */
fun <T> argument() = object : ReadWriteProperty<Fragment, T> {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>) = thisRef.requireArguments().get(property.name) as T

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) =
        thisRef.requireArguments().putAll(bundleOf(property.name to value))
}

/** Swiping a card row away: the card goes to [startSubject]; the row springs back until the list changes. */
class SwipeDeleteCallback(val context: Context, val adapter: PaymentMethodListAdapter) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
    val startSubject: PublishSubject<PaymentCard> = PublishSubject.create()

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        if (viewHolder is PaymentCardViewHolder) super.getSwipeDirs(recyclerView, viewHolder) else 0

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        adapter.notifyItemChanged(position)
        adapter.items[position].paymentCard?.let { startSubject.onNext(it) }
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, active: Boolean) =
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, active)
}

fun <T : Any> Observable<T>.subscribeDefault(onError: (Throwable) -> Unit, onNext: (T) -> Unit): Disposable = subscribe(onNext, onError)

// ---- the presenter's members, dependencies and callbacks -----------------------------------------

typealias HiltLazyValue = Lazy<Any?>

/** The payment list's cached and fetched methods, shared by the screens of one login (session token). */
object PaymentMethodsProviders {
    private val stores = HashMap<String?, PaymentMethodsStore>()
    val INJECTED_DEPENDENCY: () -> Any? = { MainRouter() }
    val PAYMENT_VIEW_MODEL: () -> Any? = { stores.getOrPut(AppPreferences.getString("TOKEN")) { PaymentMethodsStore() } }
    val USER_REPOSITORY: () -> Any? = { UserRepositoryImpl() }
}

typealias PaymentViewModel = PaymentMethodsStore

object PaymentStoreInitializers {
    val paymentCards: () -> Any? = { CardsRemoteStorage("CardsRemoteStorage") }
    val paymentMethods: () -> Any? = { PaymentMethodsStorage() }
}

/** The user's cards on the server (the card operations go through its client). */
class CardsRemoteStorage(logTag: String) : StoreBackedBase(logTag)

/** The stores of a remote storage: the GraphQL client, the HTTP client and the ActionCable client. */
object StoreInitializers {
    val primary: () -> Any? = { getClient(null) }
    val secondary: () -> Any? = { AppHolder.okHttpClient.value }
    val tertiary: () -> Any? = { CableClient() }
}

/** The GraphQL client for the current API URL. */
@Suppress("UnusedReceiverParameter")
fun StoreBackedBase.graphClient(): ApolloClient = getClient(null)

/** A source of the payment methods (PaymentMethodsStorage). */
interface PaymentMethodsSource

interface PaymentMethodsUpdateStore {
    fun addPaymentCard(paymentCard: PaymentCard)
}

typealias PaymentMethodsProvider = PaymentMethodsStorage
typealias PaymentMethodsState = PaymentMethodsStorage
typealias PaymentMethodsViewModel = PaymentMethodsStorage
typealias SingleValueState = PaymentMethodsStorage

typealias GraphMutation<D> = Mutation<D>

fun <D : Mutation.Data> ApolloClient.mutate(mutation: Mutation<D>) = mutation(mutation)

object RxGraph {
    fun <D : Operation.Data> from(call: ApolloCall<D>) = call.toRx()

    fun <T : Any> optionalOf(value: T?) = unnamed.optionalOf(value)
}

object SharedUtils {
    fun nowMillis() = unnamed.nowMillis()

    fun <T : Any> observeOnUi(observable: Observable<T>): Observable<T> = observable.observeOn(AndroidSchedulers.mainThread())

    /** Subscribes: onStart when subscribed, onFinish when it ends in any way, then each value or the failure. */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun subscribeObservable(observable: Observable<*>, onStart: (() -> Any?)?, onFinish: (() -> Any?)?, onNext: (Any?) -> Any?, onError: (Any?) -> Any?, mask: Int): Disposable =
        (observable as Observable<Any>).doOnSubscribe { onStart?.invoke() }.doFinally { onFinish?.invoke() }
            .subscribe({ onNext(it) }, { onError(it) })
}

typealias ResultMapper = FunctionAdapter
typealias TimedResponseMapper = ResponseTypeMapper
typealias UserSetter = UserRepositoryCallback

class FlatMapFunction(private val mapper: (ApiResponse<*>) -> Single<*>) : Function<Any, SingleSource<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): SingleSource<Any> = mapper(value as ApiResponse<*>) as SingleSource<Any>
}

object SingleHelpers {
    fun <T : Any> applySchedulers(single: Single<T>) = RxSchedulers.applySchedulers(single)

    @Suppress("UNUSED_PARAMETER")
    fun <T : Any> subscribeBy(single: Single<T>, onStart: (() -> Any?)?, onFinish: (() -> Any?)?, onSuccess: (Any?) -> Any?, onError: (Any?) -> Any?, mask: Int): Disposable =
        single.subscribe({ onSuccess(it) }, { onError(it) })
}

@Suppress("UNUSED_PARAMETER")

/** The answers of the payment operations as the presenter uses them; an answer's error fails the request. */
object PaymentMethodsMapper {
    val PAYMENT_METHODS: (Any) -> Any? = { data -> Single.just((data as PaymentMethodsData).paymentMethods as List<PaymentMethod3>) }
    val SETUP_PAYMENT_CARD: (Any) -> Any? = { data ->
        val setup = (data as PaymentCardData).paymentCardSetup
        when {
            setup?.error != null -> Single.error(ErrorFactory.create(setup.error))
            setup?.setupUrl != null -> Single.just(PaymentCardSetup(viaWeb = PaymentCardSetupViaUrl(setup.setupUrl)))
            else -> {
                // The Stripe SDK (the card form's views too) works with the publishable key that the server gives.
                com.stripe.android.PaymentConfiguration.init(com.taxikey.passenger.App.instance, setup?.stripeKey!!)
                Single.just(PaymentCardSetup(PaymentCardSetupViaStripe(setup.stripeKey, setup.clientSecret!!)))
            }
        }
    }
}

data class PaymentCardSetupViaStripe(val stripeKey: String, val clientSecret: String)

val PaymentCardSetup.stripeSetup get() = viaStripe
val PaymentCardSetup.webSetup get() = viaWeb

object UserMapper {
    /** The user the set-payment-method answer carries, or its error. */
    val SET_PAYMENT_METHOD: (Any) -> Any? = { data ->
        val payload = (data as CheckoutData).paymentMethodSet
        val error = payload?.get("error") as String?
        val user = payload?.get("user") as Map<*, *>?
        if (error != null || user == null) Single.error(ErrorFactory.create(error ?: "user_missing"))
        else Single.just(UserDetails(user["id"] as String, user["name"] as String?, user["mobile"] as String?, user["email"] as String?,
            paymentMethodOf(user["paymentMethod"] as Map<*, *>?)))
    }
}

fun PaymentMethodsPresenter.onPaymentCardAdded(paymentCard: PaymentCard) = PaymentMethodsPresenter.onPaymentCardAdded(this, paymentCard)

val PaymentMethodsPresenter.navigator get() = lazyOf(MainRouter())

typealias PaymentNavigatorImpl = MainRouter

/** Removes the card on the server; the cached list loses it, which the screen's list follows. */
fun PaymentMethodsPresenter.deletePaymentCard(id: String) {
    logger.info("deletePaymentCard $id")
    val store = viewModelHolder.value as PaymentViewModel
    (view as PaymentMethodsFragment).showProgress(true)
    val client = (store.paymentCardsLazy.value as StoreBackedBase).graphClient()
    RxGraph.from(client.mutate(PaymentCardRemoveMutation(id))).flatMap(FlatMapFunction(ResponseTypeMapper(27, "remove-card", nowMillis())))
        .flatMap { data -> (data as PaymentCardRemoveData).paymentCardRemove?.error?.let { Single.error<Any>(ErrorFactory.create(it)) } ?: Single.just(data) }
        .let { RxSchedulers.applySchedulers(it) }
        .subscribe({
            (view as PaymentMethodsFragment).showProgress(false)
            val methods = store.paymentMethodsLazy.value as PaymentMethodsState
            @Suppress("UNCHECKED_CAST")
            methods.subject.onNext(((methods.subject.value as List<PaymentMethod3>?) ?: emptyList()).filter { it.paymentCard?.id != id })
        }, { PaymentCardSetupLambda(this, 2)(it) })
        .also { disposables.add(it) }
}

/** The failures of the payment screen's requests: logged, the progress ends and the message is shown. */
fun PaymentMethodsPresenter.errorHandler() = PaymentErrorHandler(view as BaseFragment)

class PaymentErrorHandler(val screen: BaseFragment) {
    fun onError(operation: String, e: Throwable) {
        screen.logger.error(operation, e)
        screen.hideProgress()
        (screen as? PaymentMethodsFragment)?.showProgress(false)
        DialogBuilder(screen.requireContext()).setMessage(e.message ?: screen.getString(R.string.dialog_error_system_title))
            .setPositiveButton(R.string.button_ok, null).show()
    }
}

class ErrorHandlerLambda(val handler: PaymentErrorHandler, val kind: Int) : (Any?) -> Unit {
    override fun invoke(e: Any?) = handler.onError(if (kind == 0) "addPaymentCard" else "addPaymentCardViaWeb", e as Throwable)
}

/**
 * The payment screen's actions: 0 and 2 the add-card screen (Stripe, web page) opens, 1 and 3 it
 * closes, 6 Retry of a failed card setup.
 */
class PaymentMethodsAction(val presenter: PaymentMethodsPresenter, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0, 2 -> presenter.logger.info("add card ${if (kind == 0) "stripe" else "web"}")
            6 -> presenter.setupPaymentCard()
            else -> (presenter.view as PaymentMethodsFragment).showProgress(false)
        }
    }
}

/** The card setup's request: 4 it starts (progress), 5 it ends. */
class PaymentMethodsEventLambda(val presenter: PaymentMethodsPresenter, val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 4) (presenter.view as PaymentMethodsFragment).showProgress(true)
    }
}

/** The set payment method is now the user's (14): the screen marks it and closes with it as its result. */
class PresenterActionLambda(val kind: Int, val presenter: PaymentMethodsPresenter, val paymentMethod: PaymentMethod3) : (Any?) -> Unit {
    override fun invoke(user: Any?) {
        val screen = presenter.view as PaymentMethodsFragment
        screen.currentState = paymentMethod
        screen.adapter.setSelectedPaymentMethod(paymentMethod)
        screen.publishEvent(paymentMethod)
    }
}

typealias AddPaymentCardWebFragment = AddPaymentCardViaWebFragment

// ---- screens shown for a result (BaseRxFragment) ---------------------------------------------------

/** Shows a screen for its result in the activity's container: the Maybe of the result. */
class ResultFragment {
    companion object {
        fun showForResult(activity: FragmentActivity, fragment: BaseRxFragment): Maybe<Any> {
            fragment.hostFragmentManager = activity.supportFragmentManager
            fragment.containerId = R.id.container
            return Maybe.create(fragment)
        }
    }
}

object Navigation {
    fun current() = CurrentActivity.get()

    fun showForResult(activity: FragmentActivity, fragment: BaseRxFragment) = ResultFragment.showForResult(activity, fragment)
}

/** Subscribes to a screen's result: onStart when shown, onFinish when it closes, then the result or a failure. */
fun Maybe<Any>.subscribeForResult(onStart: () -> Unit, onFinish: () -> Unit, onResult: (Any?) -> Unit, onError: (Any?) -> Unit): Disposable =
    doOnSubscribe { onStart() }.doFinally { onFinish() }.subscribe({ onResult(it) }, { onError(it) })


// ---- the drawer's payment entry --------------------------------------------------------------------

/** Opens the payment methods with the user's current one; the Maybe of the chosen method. */
object PaymentFlow {
    fun start(navigator: MainNavigator, paymentMethod: PaymentMethod3?, onlyCards: Boolean): Maybe<*> =
        navigator.navigateToPaymentMethods(paymentMethod, onlyCards, false)
}

internal val MainPresenter.accountRepositoryLazy get() = lazyOf(UserRepositoryImpl())

internal typealias AccountRepositoryImpl = UserRepositoryImpl

internal fun UserRepositoryImpl.getAccount() = getCurrentRegion()

@Suppress("UNUSED_PARAMETER")
fun RxUtils.subscribeDefault(maybe: Maybe<*>, onStart: Any?, onFinish: Any?, onSuccess: Any?, onError: Any?, onComplete: Any?, mask: Int): Disposable =
    maybe.subscribe({}, { TaggedLogger("RxUtils").error("subscribeDefault", it) })

// ---- adding a card: AddPaymentCardFragment (Stripe) and AddPaymentCardViaWebFragment ------

/** What the add-card presenter knows of its screen. */
interface PaymentCardListener

typealias ArgumentDelegateProvider<T> = ArgumentDelegate<T>

/** The views of fragment_add_payment_card_via_stripe. */
class FragmentAddPaymentCardViaStripeBinding(
    val root: View, val appbar: AppbarBinding, val btnSubmit: View, val cardInput: com.stripe.android.view.CardInputWidget,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): FragmentAddPaymentCardViaStripeBinding {
            val view = inflater.inflate(R.layout.fragment_add_payment_card_via_stripe, container, attach)
            return FragmentAddPaymentCardViaStripeBinding(
                view, AppbarBinding.bind(view.requireViewById(R.id.appbar)), view.requireViewById(R.id.btnSubmit), view.requireViewById(R.id.cardInput)
            )
        }
    }
}

val AppbarBinding.secondaryView get() = txtTitle

fun View.setupClick(logger: TaggedLogger, name: String, action: () -> Unit) = setOnClickLoggedWithDelay(logger, name, action)

val AddPaymentCardFragment.holder get() = tagName

fun AddPaymentCardPresenter.attach() = onStart()

fun AddPaymentCardPresenter.detach() = onStop()

/** The screen's subscriptions end with its views. */
fun AddPaymentCardFragment.releaseViews() = disposables.clear()

fun Fragment.postAction(action: () -> Unit) = view?.post(action)

/** While a card is being added, the form can't be sent again. */
fun AddPaymentCardFragment.showWaiting(waiting: Boolean) {
    view?.findViewById<View>(R.id.btnSubmit)?.isEnabled = !waiting
}

/** Why Stripe refused the card: its decline code, or its error code. */
data class CardError(val code: String?) {
    fun errorDetail() = code ?: "card_error"
}

/** Shows a failure's message in a dialog. */
@Suppress("UNUSED_PARAMETER")
fun Fragment.reportFailure(logger: TaggedLogger, operation: String, throwable: Throwable?, message: String) {
    logger.warn("$operation: $message", throwable)
    DialogBuilder(requireContext()).setMessage(message).setPositiveButton(R.string.button_ok, null).show()
}

val AddPaymentCardPresenter.validityFormat get() = dateFormat

val AddPaymentCardPresenter.paymentCardRepository get() = lazyOf(PaymentCardRepositoryImpl())

/** The user's cards: the add-card requests' client, and a fresh list for the payment screen's store. */
class PaymentCardRepositoryImpl {
    val service = lazyOf(PaymentCardServiceImpl())

    fun refreshCards() {
        val store = PaymentMethodsProviders.PAYMENT_VIEW_MODEL() as PaymentViewModel
        RxGraph.from(service.value.client().query(PaymentMethodsQuery()))
            .flatMap(FlatMapFunction(ResponseTypeMapper(28, "payment-methods", nowMillis())))
            .subscribe({ PaymentMethodsHandler(store, 1)((it as PaymentMethodsData).paymentMethods) }, { TaggedLogger("PaymentCardRepository").error("refreshCards", it) })
    }
}

class PaymentCardServiceImpl {
    fun client() = getClient(null)
}



/** The added card, or the server's error as the failure. */
object AddPaymentCardResultMapper : Function<Any, SingleSource<PaymentCard>> {
    override fun apply(data: Any): SingleSource<PaymentCard> {
        val result = (data as PaymentCardAddInput).paymentCardAdd
        return if (result?.paymentCard == null) Single.error(ErrorFactory.create(result?.error)) else Single.just(result.paymentCard)
    }
}


fun <T : Any> Single<T>.subscribeSafely(onStart: () -> Unit, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    doOnSubscribe { onStart() }.subscribe(onSuccess, onError)

fun AddPaymentCardPresenter.onAddCardStarted() = (view as AddPaymentCardFragment).showWaiting(true)

fun AddPaymentCardPresenter.onCardAdded(card: PaymentCard) = PaymentCardSubmitHandler(this)(card)

fun AddPaymentCardPresenter.onAddCardFailed(e: Throwable) {
    val screen = view as AddPaymentCardFragment
    screen.showWaiting(false)
    screen.reportFailure(logger, "add-payment-card", e, e.message ?: screen.getString(R.string.dialog_error_system_title))
}

/** Formats a card for the add-card screen (no call yet). */
class CardFormatter

/** The add-card screen is done: the keyboard goes; the screen closes with its result. */
fun AddPaymentCardFragment.finishFlow() = hideKeyboard()

fun AddPaymentCardFragment.onPaymentCardCreated(card: PaymentCard) = publishEvent(card)

/** What the web card setup reports to its screen (PaymentCallback). */
interface PaymentCardWebContract

/** The web setup screen's actions: 0 Back closes it; 1 makes its error handler. */
class FragmentCallback(val fragment: BaseFragment, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (fragment as AddPaymentCardViaWebFragment).complete()
        1 -> PaymentErrorHandler(fragment)
        else -> {
            val view = fragment as RatingFragment
            if (kind == 2) ActionCallback(view, 4)(true)
            view.presenter.finish()
        }
    }
}

val BaseFragment.logTag get() = tagName

fun AddPaymentCardViaWebFragment.unsubscribe() = disposables.clear()

@Suppress("UNUSED_PARAMETER")
fun AppUtils.Companion.setTrackedClickListener(view: View, screen: String, name: String, delay: Long, action: () -> Any?, mask: Int) =
    view.setOnSingleClickListener(screen, name) { action() }

/**
 * Follows the setup page: a page that returns with Stripe's `redirect_status` reports the outcome,
 * succeeded to [onSuccess], anything else to [onFailure].
 */
class PaymentWebViewClient(val onSuccess: (String) -> Unit, val onFailure: (String) -> Unit) : android.webkit.WebViewClient() {
    override fun shouldOverrideUrlLoading(view: android.webkit.WebView, request: android.webkit.WebResourceRequest): Boolean {
        val status = request.url.getQueryParameter("redirect_status") ?: return false
        if (status == "succeeded") onSuccess(request.url.toString()) else onFailure(status)
        return true
    }
}

/** The setup page's outcome (0 succeeded: the user's newest card is the screen's result; 1 failed: its message). */
class PaymentCallback(val fragment: AddPaymentCardViaWebFragment, val kind: Int) : (String) -> Unit {
    override fun invoke(value: String) {
        if (kind == 1) return fragment.reportFailure(fragment.logger, "payment-card-setup", null, value)
        RxGraph.from(getClient(null).query(PaymentMethodsQuery())).flatMap(FlatMapFunction(ResponseTypeMapper(28, "payment-methods", nowMillis())))
            .let { RxSchedulers.applySchedulers(it) }
            .subscribe({ data -> (data as PaymentMethodsData).paymentMethods.mapNotNull { it.paymentCard }.lastOrNull()?.let { fragment.publishEvent(it) } },
                { (fragment.errorHandler as PaymentErrorHandler).onError("payment-card-setup", it) })
            .also { fragment.disposables.add(it) }
    }
}

/** A binding's root view (LayoutBinding). */
interface RootViewProvider : androidx.viewbinding.ViewBinding
