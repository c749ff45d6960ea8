package unnamed

/** A failure of the help presenter's request (kind 2: sending the form): logged, the form stays. */
class HelpPresenterErrorHandler(private val presenter: HelpPresenter, val kind: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = presenter.logger.logError(error)
}
