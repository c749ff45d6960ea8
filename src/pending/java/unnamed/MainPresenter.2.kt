package unnamed

// The parts of MainPresenter that do not compile yet: the state provider (MainProviders.STATE: its
// class is missing from the first commit) and the line of onStart that binds the state. They go back
// into MainPresenter.kt once they compile.

    private val stateLazy = LazyFactory.lazy(MainProviders.STATE)

        bindState(state)

    /**
     * This is resolved on first use, which is the bindState call in onStart.
     */
    val state by stateLazy


