package unnamed

import com.taxikey.passenger.presentation.main.MainActivity

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class MainPresenter(view: MainActivity) : ContextHolder("MainPresenter", view.presenterHost) {
    var subscription: Disposable? = null
    private val stateLazy = LazyFactory.lazy(MainProviders.STATE)

    private val repositoryLazy = LazyFactory.lazy(MainProviders.SETTINGS)
    private val flowLazy = LazyFactory.lazy(MainProviders.UPDATES)

    override fun onStart() {
        super.onStart()
        bindState(state)
    }

    /**
     * This is resolved on first use, which is the bindState call in onStart.
     */
    val state by stateLazy

    fun subscribe() {
        // Both subscriptions join disposables, so they end together with the other subscriptions
        // held there.
        repositoryLazy.value.fetchSettings().withSchedulers()
            .subscribeStream(onStart = MainCallback(this, 0))
            .addTo(disposables)
        flowLazy.value.load().applySchedulers()
            .subscribeWithCallbacks(onStart = MainCallback(this, 1), onFinish = CapturedAction(this, 23))
            .addTo(disposables)
    }

}
