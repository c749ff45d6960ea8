package unnamed

// The parts of MainPresenter that do not compile yet: the state and updates providers
// (MainProviders.STATE and UPDATES: their classes, and CapturedAction, are missing from the first commit), the line of onStart that binds the
// state, and the updates subscription of subscribe. They go back into MainPresenter.kt once they compile.

    private val stateLazy = LazyFactory.lazy(MainProviders.STATE)
    private val flowLazy = LazyFactory.lazy(MainProviders.UPDATES)

        bindState(state)

    /**
     * This is resolved on first use, which is the bindState call in onStart.
     */
    val state by stateLazy

        flowLazy.value.load().applySchedulers()
            .subscribeWithCallbacks(onStart = MainCallback(this, 1), onFinish = CapturedAction(this, 23))
            .addTo(disposables)
