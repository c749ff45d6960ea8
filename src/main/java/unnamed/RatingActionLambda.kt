/*
 * Runs a rating action chosen by type. Type 1 hands the value to an order-map presenter as a
 * passenger count. Every other type treats it as a star rating on a RatingPresenter. That rating
 * is first recorded with rateOrder, then routed to one of three outcomes: a store-rating dialog, a
 * feedback screen or a delayed thank-you. Subscriptions created along the way are added to the
 * view's or the presenter's disposables, so they are released with them.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.presentation.main.MainActivity
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

/**
 * rating is the chosen value and ref is the presenter it is cast to; a ref of the wrong class
 * fails with ClassCastException.
 */
class RatingActionLambda(
    val rating: Int,
    val type: Int,
    val ref: Any
) : LambdaBase(0), () -> Any? {
    /**
     * Both branches run the same handler and return Unit, so the real branching on type happens
     * only inside handleRating.
     */
    override fun invoke(): Any? {
        return when (type) {
            1 -> {
                handleRating()
                Unit
            }
            else -> {
                handleRating()
                Unit
            }
        }
    }

    fun handleRating() {
        when (type) {
            1 -> (ref as OrderMapPresenter).onSelectedPassengerCount(rating)
            else -> {
                val presenter = ref as RatingPresenter
                presenter.logger().info("onRated $rating")
                presenter.rateOrder(rating)

                if (rating == 0) {
                    presenter.finish()
                }

                val order = presenter.order

                if (rating == 5 && order.getSuggestStoreRating()) {
                    val prefsLogger = AppPreferences.logger
                    val now = Clock.nowMillis()
                    // A missing timestamp defaults to 0, so the elapsed time equals now and the
                    // limit passes when no suggestion or store visit was ever recorded.
                    val sinceMillis = now - AppPreferences.prefs.getLong("STORE_RATING_SUGGESTED_AT", 0L)
                    val openedSinceMillis = now - AppPreferences.prefs.getLong("STORE_RATING_OPENED_AT", 0L)

                    // 100 days and 500 days in milliseconds
                    if (sinceMillis > 8640000000L && openedSinceMillis > 43200000000L) {
                        presenter.logger().info("suggestStoreRating")
                        val view = presenter.view as RatingFragment

                        view.logger.info("suggestStoreRating")
                        // The suggestion time is saved before the dialog shows, so a second
                        // five-star rating inside the window does not prompt again.
                        AppPreferences.prefs.edit().putLong("STORE_RATING_SUGGESTED_AT", Clock.nowMillis()).apply()
                        DialogSubscriptions.subscribe(
                            AppUtils.showDialog(
                                view, view.logger, "suggest-rating",
                                R.string.dialog_thank_title, message = replacePlaceholders(
                                    view.getString(R.string.dialog_store_message),
                                    mapOf("store_name" to "Google Play")
                                ),
                                yes = R.string.button_yes, no = R.string.button_no
                            ),
                            onYes = RatingFragmentCallback(view, 2),
                            onNoOrDismiss = FragmentCallback(view, 4)
                        ).addTo(view.disposables)
                        // Returning here skips both the feedback and the thank-you paths below.
                        return
                    }
                }
                // Example: a rating of 3 opens feedback, while a rating of 5 that did not show the
                // dialog falls through to the thank-you timer.
                if (rating < 5) {
                    presenter.logger().debug("navigateToFeedback")
                    val router = presenter.router.value as MainRouter
                    router.logger.info("navigateToFeedback ${order.description}")
                    val fragment = FeedbackFragment()
                    // The feedback screen receives the order and the rating through its arguments
                    // bundle.
                    fragment.arguments = Bundles.of("order" to order, "rating" to rating)
                    val activity = MainActivity.instance
                    val supportFragmentManager: FragmentManager =
                        ObjectAdapter5.currentActivity().supportFragmentManager
                    FragmentNavigator.open(supportFragmentManager, fragment)
                } else {
                    presenter.logger().debug("showThankYou")
                    // A two-second timer feeds the two RatingPresenterCallback instances, codes 0
                    // and 1, through Clock's scheduler setup.
                    val observable: Observable<Long> = Observable.timer(2L, TimeUnit.SECONDS)
                    Clock.subscribe(
                        Clock.applySchedulers(observable),
                        RatingPresenterCallback(presenter, 0),
                        RatingPresenterCallback(presenter, 1)
                    ).addTo(presenter.disposables as CompositeDisposable)
                }
            }
        }
    }
}
