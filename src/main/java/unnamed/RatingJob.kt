package unnamed

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import com.taxikey.passenger.exceptions.ApolloApiException
import com.willy.ratingbar.ScaleRatingBar
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt

// The rating job: what RatingPresenter, RatingActionLambda, FeedbackFragment,
// FeedbackSubmitter, FeedbackPresenter, ThankYouActions and the rate and feedback mutations call
// that the first commit lacks.

/** The views of fragment_feedback the feedback screen uses. */
class FragmentFeedbackBinding(
    val root: FrameLayout, val btnSubmit: AppCompatButton, val content: CardView, val editMessage: AppCompatEditText,
    val overlayThankYou: ConstraintLayout, val ratingStars: ScaleRatingBar,
) {
    val messageInput get() = editMessage
    val ratingBar get() = ratingStars
}

/** The rating screen under the names its presenter and ActionCallback give it. */
typealias RatingViewContract = RatingView
typealias RatingPresenterView = RatingFragment

/** The order's flag under the name the rating screen reads. */
fun Ride.getSuggestStoreRating() = isSuggestStoreRating

/** The lazy values of RatingPresenter: the repository the rating goes to, and the router. */
object RatingPresenterDefaults {
    val FIRST: () -> Any? = { FeedbackRepositoryImpl() }
    val SECOND: () -> Any? = { MainRouter() }
}

/** The lazy values of FeedbackPresenter: the repository the feedback goes to, and the router. */
object FeedbackProviders {
    val SERVICE: () -> Any? = { FeedbackRepositoryImpl() }
    val TRACKER: () -> Any? = { MainRouter() }
}

val RatingPresenter.router get() = lazySecond

/** Sends the rating to the server (the rate mutation); a failure ends the rating (ActionCallback kind 5). */
fun RatingPresenter.rateOrder(rating: Int) {
    (lazyFirst.value as FeedbackRepositoryImpl).rateOrder(order.id, rating).applySchedulers()
        .subscribe({ logger.debug("rated $rating") }, { ActionCallback(this, 5)(it) })
}

val FeedbackPresenter.repository get() = serviceLazy.value
val FeedbackPresenter.router get() = trackerLazy.value
val FeedbackPresenter.compositeDisposable get() = disposables

val FeedbackFragment.presenter get() = lazyTag as FeedbackPresenter
val FeedbackFragment.initialRating get() = rating
fun FeedbackFragment.beforeSubmit() = hideKeyboard()

/** Each change of the message (the text changes of editMessage). */
fun FeedbackFragment.onMessageChange(text: CharSequence) = logger.verbose("onMessageChange ${text.length}")

/** The feedback screen's reference to its onMessageChange, as the text changes' consumer. */
@Suppress("UNUSED_PARAMETER")
class FeedbackFunctionReference(arity: Int, val receiver: FeedbackFragment, owner: Class<*>, name: String, signature: String, flags: Int) :
    (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) = receiver.onMessageChange(text)
}

/** The rating and feedback requests. */
class FeedbackRepositoryImpl : ContextHolder("FeedbackRepository") {
    fun api() = GraphqlRepository()

    /** The rate mutation; fails on a GraphQL error or on the error the server answers. */
    fun rateOrder(id: String, rating: Int): Completable {
        logger.debug("rateOrder $id,$rating")
        return RxCalls.toRx(api().client().mutate(OrderRateMutation(id, rating))).flatMapCompletable {
            val error = it.data?.orderRate?.error
            if (it.data?.orderRate == null) Completable.error(ApolloApiException(it.errors))
            else if (error != null) Completable.error(IllegalStateException(error)) else Completable.complete()
        }
    }
}

/** The app's GraphQL client for the API URL in the preferences. */
class GraphqlRepository {
    fun client() = getClient(null)
}

/** The rate mutation's data: its `orderRate { error }`. */
class OrderRate(val orderRate: OrderRateResult?) : Mutation.Data

object SharedFunctions {
    fun serializeOrderRate(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderRateMutation) {
        writer.name("id")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("rating")
        Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.rating)
    }
}

val BuiltInAdapters.firstShared get() = OperatorFactory.firstShared

/** The fragments the feedback document spreads, with the ride fields RideFragment (ObjectAdapter2) reads. */
const val PAYLOAD_FRAGMENTS = "fragment PayloadWithOrder on OrderPayload { order { __typename ...RideFragment } }\n" +
    "fragment PayloadWithErrors on OrderPayload { errors { __typename code field message } }\n" +
    "fragment RideFragment on Order { id status dropoff { name region } pickup { name region } " +
    "fare { __typename amount formatted exponent code symbol } " +
    "paymentMethod { paymentCard { id brand suffix validity } billingUnit { id name } } finishTs startTs rating }"

/** Writes the feedback's id and the rating and message that are present. */
object OrderFeedbackMutation_VariablesAdapter {
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderFeedbackMutation) {
        writer.name("id")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
        if (value.rating is Optional.Present) {
            writer.name("rating")
            OperatorFactory.secondShared.present().toJson(writer, customScalarAdapters, value.rating)
        }
        if (value.message is Optional.Present) {
            writer.name("message")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.message)
        }
    }
}

/** Rx helpers in the static form FeedbackSubmitter calls. */
fun <T> RxCalls.present(value: T): Optional<T> = Optional.present(value)
fun <D : com.apollographql.apollo3.api.Operation.Data> RxCalls.rxCall(call: com.apollographql.apollo3.ApolloCall<D>) = toRx(call)
fun RxUtils.currentTime() = nowMillis()
fun RxExtensions.applySchedulers(completable: Completable) = RxUtils.applySchedulers(completable)

@Suppress("UNUSED_PARAMETER")
fun RxExtensions.subscribeSafely(
    completable: Completable, onComplete: () -> Any?, onError: ((Throwable) -> Any?)?, onSubscribe: Any?, mask: Int,
): Disposable = completable.subscribe({ onComplete() }, { onError?.invoke(it) ?: TaggedLogger("Rx").error("subscribe", it) })

fun AppLogger.debug(logger: TaggedLogger, message: String) = logger.debug(message)

/** A debug line under a tag (the location permission's answer). */
fun AppLogger.debug(tag: String, message: String) = log(android.util.Log.DEBUG, tag, message, null, null)

/** Rejects an argument that the branch does not take (ActionFunction's kind 0 never returns normally). */
fun rejectArgument(value: Any?): Nothing = throw IllegalArgumentException("rejected argument $value")

/** A response step as Rx's Function: hands the value to [mapper], which gives the next Single. */
class RxFunction(private val mapper: Any) : Function<Any, SingleSource<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): SingleSource<Any> = (mapper as (Any) -> Any?).invoke(value) as SingleSource<Any>
}

object NumberUtils {
    fun roundToInt(value: Float) = value.roundToInt()
}

object NavigationHelper {
    /** Closes the screen on top of the main screen (the router's screen). */
    @Suppress("UNUSED_PARAMETER")
    fun close(router: Any?) {
        val fragments = CurrentActivity.get().supportFragmentManager
        fragments.findFragmentById(com.taxikey.bratislava.abc.R.id.container)?.let { fragments.close(it) }
    }
}

/** Hands the rating screen back to the router: it closes (RatingPresenter.finish). */
@Suppress("UNUSED_PARAMETER")
fun PingQueryAdapter.release(router: RequestHandle) {
    val fragments = CurrentActivity.get().supportFragmentManager
    fragments.findFragmentByTag("RatingFragment")?.let { fragments.close(it) }
}

/**
 * Closes a screen shown over the main screen: Back's work when it is on top, else it is taken out. Screens
 * shown meanwhile come first (the rating that a paid order opens over the failed payment stays).
 */
fun FragmentManager.close(fragment: Fragment) {
    executePendingTransactions()
    if (!fragment.isAdded || fragment.isRemoving) return
    val top = backStackEntryCount - 1
    if (top >= 0 && getBackStackEntryAt(top).name == fragment.tag) popBackStackImmediate()
    else beginTransaction().remove(fragment).commitNow()
}

/** Shows a screen over the main screen (the map shows the rating and failed-payment screens this way). */
typealias FragmentHelpers = FragmentNavigation
typealias FragmentNavigator = FragmentNavigation

/** Opens a screen in place of the one shown over the main screen (the feedback takes the rating screen's place). */
fun FragmentNavigation.open(fragmentManager: FragmentManager, fragment: BaseFragment) {
    if (fragmentManager.backStackEntryCount > 0) fragmentManager.popBackStack()
    show(fragmentManager, fragment)
}

object Bundles {
    fun of(vararg pairs: Pair<String, Any?>) = bundleOf(*pairs)
}

fun ObjectAdapter5.Companion.currentActivity() = CurrentActivity.get()

fun replacePlaceholders(text: String, values: Map<String, String>) = text.replacePlaceholders(values)

/** Asks a question with yes and no buttons: the dialog's Single gives true for yes, false for no. */
fun AppUtils.Companion.showDialog(
    fragment: BaseFragment, logger: TaggedLogger, name: String, title: Int, message: String, yes: Int, no: Int,
): Single<*> = createErrorDialog(fragment.requireActivity(), logger, name, title, null, null, message, yes, no)

object DialogSubscriptions {
    fun subscribe(dialog: Single<*>, onYes: () -> Any?, onNoOrDismiss: () -> Any?): Disposable =
        dialog.subscribe({ if (it == true) onYes() else onNoOrDismiss() }, { onNoOrDismiss() })
}

/** The store-rating question's answers on the rating screen: 2 yes (the store page opens), 4 no; then the screen closes. */

typealias RatingFragmentCallback = FragmentCallback

/** The end of the two seconds after a 5-star rating: 0 the rating screen closes, 1 the timer failed (logged, closes too). */
class RatingPresenterCallback(val presenter: RatingPresenter, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 1) presenter.logger.error("showThankYou", value as Throwable)
        presenter.finish()
    }
}

fun Clock.applySchedulers(observable: Observable<Long>): Observable<Long> = observable.withSchedulers()

fun Clock.subscribe(observable: Observable<Long>, onNext: (Any?) -> Unit, onError: (Any?) -> Unit): Disposable =
    observable.subscribe({ onNext(it) }, { onError(it) })

fun <T> Observable<T>.withSchedulers(): Observable<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** Runs [onStart] when subscribed and [onEnd] when the observable ends (the thank-you overlay, then the screen closes). */
fun <T : Any> Observable<T>.subscribeWithActions(onStart: () -> Unit, onEnd: () -> Unit): Disposable =
    doOnSubscribe { onStart() }.subscribe({}, { onEnd() }, { onEnd() })

/** The feedback request's end (kind 2): the thank-you overlay, then the screen closes. */
class FeedbackCallback(val presenter: FeedbackPresenter, val kind: Int) : () -> Unit {
    override fun invoke() = ThankYouAction(ThankYouPresenter(presenter.view as FeedbackFragment), 2)()
}

/** The thank-you overlay of the feedback screen: it lives as long as the screen's view. */
class ThankYouPresenter(val view: FeedbackFragment) {
    val logger get() = view.logger
    val disposables get() = view.disposables
    val dialog get() = view
}

/** Closes the feedback screen if it is still shown. */
fun FeedbackFragment.dismissSafely() = parentFragmentManager.close(this)

val AppPreferences.prefs get() = getPrefs()

/** The companion of TripStatus (its Kotlin form's Companion); nothing calls a member of it. */
class RideStatusParser
