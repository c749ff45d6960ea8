/*
 * On start, fetches the ride list once through the lazily obtained repository and hands the
 * outcome to callbacks built on this presenter. The client query becomes an Observable, is
 * narrowed to one result, timed with RequestTimer, mapped by rideListMapper and put on the shared
 * schedulers. The subscribe, finally, success and error hooks all point back at this presenter.
 * The resulting subscription joins the inherited disposables, so it is released along with them.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class RidesPresenter(view: RidesFragment) : ContextHolder("RidesPresenter", view.context) {
  val view: RidesView = view
  val ridesLazy = LazyFactory.lazy(RepositoryProvider.INSTANCE)

  override fun onStart() {
    super.onStart()
		val ivs = ridesLazy.value as RidesRepository
    TaggedLogger.debug(ivs.tag(), "fetchRides")
    val query = PaymentStub(RxHelpers.toOptional(null))
    val client = ivs.client()
    val input: Observable<*> = RxHelpers.prepare(client.query(query)).toObservable()
		val t0 = RxExtensions.now()

    // singleOrError makes the chain fail if the query emits no item or more than one, so only a
    // single response reaches the mapper.
    val single = input.singleOrError()
    val timed = InlineHelpers.flatMapSingle(RequestTimer(15, "rides", t0), single, "flatMap(...)")
    val mapped = timed.flatMap(FunctionAdapter(12, RideResponseMapper.rideListMapper))
    val scheduled = RxSchedulers.applySchedulers(mapped)
    val onSubscribe = RidesPresenterLambda(this, 0)
    val onFinally = ActionLambda(this, 25)
    val subscriber = SingleSubscriber(onSubscribe, onFinally, RidesPresenterLambda(this, 1), RidesPresenterLambda(this, 2))
    val disposable: Disposable = scheduled
      .doOnSubscribe(ConsumerAdapter(7, onSubscribe as Function1<*, *>))
      .doFinally(ActionAdapter(onFinally as Function0<*>, 4))
      .subscribe(ConsumerAdapter(8, SubscriberCallback(subscriber, 2)), ConsumerAdapter(9, SubscriberCallback(subscriber, 3)))
    disposable.addTo(disposables as CompositeDisposable)
  }
}
