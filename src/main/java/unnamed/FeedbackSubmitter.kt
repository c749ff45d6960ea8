/*
 * A callable used by FeedbackFragment. Mode 0 submits the feedback form, and any other mode builds
 * a FeedbackPresenter for the fragment's order. On submit, a blank message with an unchanged
 * rating closes the screen. Otherwise it sends an order-feedback mutation, whose subscription is
 * added to the presenter's compositeDisposable.
 */
package unnamed

import com.willy.ratingbar.ScaleRatingBar
import unnamed.LambdaBase as BaseLambda
import unnamed.OrderFeedbackMutation as SendFeedbackMutation
import unnamed.ResponseTypeMapper as ResponseCheck

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class FeedbackSubmitter(val fragment: FeedbackFragment, val mode: Int) : BaseLambda(0), () -> Any {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                fragment.beforeSubmit()
                val message = fragment.binding.messageInput.text.toString()
                // The rating bar's float value is rounded to an int before it is compared or sent.
                val rating = NumberUtils.roundToInt((fragment.binding.ratingBar as ScaleRatingBar).rating)
                val isBlank = message.isBlank()

                // Nothing changed: just close the screen
                if (isBlank && rating == fragment.initialRating) {
                    // Nothing is sent in this branch; the presenter's router is only asked to
                    // close the screen.
                    NavigationHelper.close(fragment.presenter.router)
                } else {
                    val presenter = fragment.presenter
                    val repository = presenter.repository
                    val id = presenter.order.id
                    val repositoryImpl = repository as FeedbackRepositoryImpl
                    // The order id, rating and message are logged before the request is built.
                    AppLogger.debug(repositoryImpl.logger(), "feedback " + id + "," + rating + "," + message)
                    val api: GraphqlRepository = repositoryImpl.api()
                    // Message and rating are both wrapped as present inputs, so a blank message is
                    // still sent rather than omitted.
                    val messageInput = RxCalls.present(message)
                    val ratingInput = RxCalls.present(rating)
                    val mutation = SendFeedbackMutation(id, ratingInput, messageInput)
                    val client = api.client()
                    val observable = RxCalls.rxCall(client.mutate(mutation)).toObservable()
                    val startTime = RxUtils.currentTime()
                    val single = observable.singleOrError()
                    // The check carries the label "feedback-order" and the start time taken just
                    // before.
                    val check = ResponseCheck(13, "feedback-order", startTime)
                    val checked = single.flatMap(RxFunction(check))
                    // Any failure, including one raised by the response check, is turned into
                    // normal completion, so this completable never ends in error.
                    val completable: Completable = checked.ignoreElement().onErrorComplete()
                    RxExtensions.subscribeSafely(
                        RxExtensions.applySchedulers(completable),
                        FeedbackCallback(presenter, 2),
                        null,
                        null,
                        29
                    ).addTo(presenter.compositeDisposable as CompositeDisposable)
                }
                // Mode 0 returns Unit whichever branch ran.
                return Unit
            }
            else -> return FeedbackPresenter(fragment.order, fragment)
        }
    }
}
