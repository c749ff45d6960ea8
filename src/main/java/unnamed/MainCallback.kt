package unnamed

/** The main presenter's callbacks of its subscriptions; kind 0 marks the start of the settings fetch, kind 1 that of the start-up load. */
class MainCallback(private val presenter: MainPresenter, val kind: Int) : () -> Unit {
    override fun invoke() {
        presenter.logger.info(if (kind == 0) "fetchSettings" else "load")
    }
}
