package unnamed

/** The main presenter's callbacks of its subscriptions; kind 0 marks the start of the settings fetch. */
class MainCallback(private val presenter: MainPresenter, val kind: Int) : () -> Unit {
    override fun invoke() {
        presenter.logger.info("fetchSettings")
    }
}
