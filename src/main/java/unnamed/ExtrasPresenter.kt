/*
 * On start, this builds an Rx pipeline that sends ExtrasQuery through the repository's GraphQL
 * client. The pipeline checks the response with ResponseCheck, maps it with ExtrasMapper and
 * applies schedulers. ExtrasCallback instances with different modes receive the subscribe, item,
 * error and finally events. The resulting subscription is added to the inherited
 * compositeDisposable.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class ExtrasPresenter(view: ExtrasFragment) : ContextHolder("ExtrasPresenter", view.screenContext) {
    val view: ExtrasView = view
    val lazyViewModel: SyncLazy = LazyFactory.lazy(ExtrasComponentFactory)

    override fun onStart() {
        super.onStart()

        val repository: GraphqlRepository =
            (lazyViewModel.value as ExtrasComponentImpl).repository.value as ExtrasRepositoryImpl
        val query = ExtrasQuery()
        val client = repository.client()
        val observable: Observable<*>
        // A query that is also a MutationOperation is sent with mutate; any other query goes
        // through query.
        if ((query as Any) is MutationOperation) {
            observable = RxCalls.rxCall(client.mutate(query as MutationOperation)).toObservable()
        } else {
            observable = RxCalls.rxCall(client.query(query)).toObservable()
        }
        // This time is taken when the pipeline is built, not when it is subscribed, and is passed
        // to ResponseCheck.
        val startTime = RxUtils.currentTime()
        // singleOrError fails the stream if the call emits no item or more than one.
        val single = observable.singleOrError()
        val checked: Single<*> = SharedHelpers.flatMapChecked(ResponseCheck(4, "extras", startTime), single, "flatMap(...)")
        val mapped = checked.map(RxMapFunction(4, ExtrasMapper))
        val scheduled = RxUtils.applySchedulers(mapped.toObservable())
        val withCallbacks = scheduled
            .doOnSubscribe(RxConsumer(18, ExtrasCallback(this, 0)))
            .doFinally(ExtrasCallback(this, 3))
        // The first consumer receives the mapped item and the second receives any error.
        val keysDisposable: Disposable = withCallbacks.subscribe(
            RxConsumer(19, ExtrasCallback(this, 1)),
            RxConsumer(20, ExtrasCallback(this, 2))
        )

        keysDisposable.addTo(compositeDisposable as CompositeDisposable)
    }

}
