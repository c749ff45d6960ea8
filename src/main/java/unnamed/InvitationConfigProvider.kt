package unnamed

/** Gives InvitationPresenter's lazy config: the settings repository. */
class InvitationConfigProvider : () -> Any? {
    override fun invoke(): Any? = MainProviders.SETTINGS()

    companion object {
        val INSTANCE = InvitationConfigProvider()
    }
}
