package unnamed

/** The user loaded for a presenter: kind 0 fills the help form with the user's name and phone, kind 1 logs a failure. */
class UserResultHandler(private val owner: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val presenter = owner as HelpPresenter
        if (kind == 0) {
            val user = value as UserFragment
            presenter.view.binding.editName.setText(user.name)
            presenter.view.binding.editPhone.setText(user.mobile)
        } else {
            presenter.logger.logError(value as Throwable)
        }
    }
}
