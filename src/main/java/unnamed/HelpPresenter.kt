package unnamed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class HelpPresenter(
    val view: HelpFragment
) : ContextHolder("HelpPresenter", view.holder) {
    init {
        // The returned value is not kept.
        Lazies.create(HelpDefaults.SUPPORT_CONFIG)
    }

    private val dataSource by Lazies.create(HelpDefaults.DATA_SOURCE)
    private val helper by Lazies.create(HelpDefaults.HELPER)
    val interactor = lazy { SupportInteractorImpl() }

    /** Sends the form as the submit click does; the click reads the same fields. */
    fun submitForm(name: String, mobile: String, message: String) = ClickDispatcher(view, 2).invoke2()

    override fun onStart() {
        super.onStart()
        // Only the first emitted user is handled, then the stream completes.
        val observable = (dataSource as HelpDataSourceImpl).user.take(1L)
        // The subscription is held by contextDisposable, so disposing that cancels it.
        observable.observeOnMain()
            .subscribe(
                FunctionConsumer(21, UserResultHandler(this, 0)),
                FunctionConsumer(22, UserResultHandler(this, 1))
            )
            .addTo(contextDisposable as CompositeDisposable)
    }
}
