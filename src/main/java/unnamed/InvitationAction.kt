package unnamed

/**
 * The lazy values and the retry of InvitationPresenter, chosen by [kind]: 0 the driver link, 1 the
 * passenger link, 2 the settings with the messages, 3 shares again, 4 whether both links exist.
 */
class InvitationAction(val presenter: InvitationPresenter, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val settings = (presenter.config.value as ConfigRepositoryImpl).getConfig()
        return when (kind) {
            0 -> settings.fragment?.driverReferralUrl
            1 -> settings.fragment?.passengerReferralUrl
            2 -> settings
            3 -> presenter.shareReferralLink()
            else -> settings.fragment?.driverReferralUrl != null && settings.fragment.passengerReferralUrl != null
        }
    }
}
