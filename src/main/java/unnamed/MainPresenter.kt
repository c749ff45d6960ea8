/*
 * Starts the main screen's background work: subscribe fetches the settings and runs the app
 * initializer's load, each on its schedulers with its callbacks, and keeps both subscriptions in
 * disposables.
 */
package unnamed

import com.taxikey.passenger.presentation.main.MainActivity

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class MainPresenter(view: MainActivity) : ContextHolder("MainPresenter", view.presenterHost) {
    var subscription: Disposable? = null

    private val repositoryLazy = LazyFactory.lazy(MainProviders.SETTINGS)

    /**
     * Uses the same SETTINGS provider as repositoryLazy, but is public.
     */
    val configRepositoryLazy = LazyFactory.lazy(MainProviders.SETTINGS)
    private val flowLazy = LazyFactory.lazy(MainProviders.UPDATES)

    override fun onStart() {
        super.onStart()
    }

    fun subscribe() {
        (repositoryLazy.value as SettingsRepositoryImpl).fetchSettings().withSchedulers()
            .subscribeStream(onStart = MainCallback(this, 0))
            .addTo(disposables)
        (flowLazy.value as AppInitializer).load().applySchedulers()
            .subscribeWithCallbacks(onStart = MainCallback(this, 1), onFinish = CapturedAction(this, 23))
            .addTo(disposables)
    }

    /**
     * Each call builds a new MainRouter.
     */
    fun getNavigator(): MainNavigator = MainRouter()

}
