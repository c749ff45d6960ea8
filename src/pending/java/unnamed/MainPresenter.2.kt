package unnamed

// The parts of MainPresenter that do not compile yet: the state, settings and updates providers
// (MainProviders, MainCallback and CapturedAction are missing from the first commit, and the
// settings fetch waits with SettingsRepositoryImpl), the line of onStart that binds the state, and
// subscribe. They go back into MainPresenter.kt once they compile.

    private val stateLazy = LazyFactory.lazy(MainProviders.STATE)

    private val repositoryLazy = LazyFactory.lazy(MainProviders.SETTINGS)
    private val flowLazy = LazyFactory.lazy(MainProviders.UPDATES)

        bindState(state)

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
