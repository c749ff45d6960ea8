package unnamed

import io.reactivex.functions.Action

/** The end of a presenter's request (kind 3: the support request was sent, the help form closes). */
class CompletionAction(private val presenter: HelpPresenter, val kind: Int) : Action {
    override fun run() {
        presenter.logger.info("support sent")
        presenter.view.router.hide(presenter.view)
    }
}
