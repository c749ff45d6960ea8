package unnamed

/**
 * The user loaded for its owner. A user repository stores it (kind 0 fetched, kind 1 observed); the
 * help form's presenter fills the form with the user's name and phone (kind 0) or logs a failure (kind 1).
 */
class UserResultHandler(private val owner: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (owner is UserRepositoryImpl) {
            owner.saveUser(value as UserDetails)
            return
        }
        val presenter = owner as HelpPresenter
        if (kind == 0) {
            val user = value as UserDetails
            presenter.view.binding.editName.setText(user.name)
            presenter.view.binding.editPhone.setText(user.mobile)
        } else {
            presenter.logger.logError(value as Throwable)
        }
    }
}
