package unnamed

/**
 * A callback that captured a target and a value; kind 7: the phone number was accepted (target
 * the login-phone presenter, value the phone), so the code screen opens for it.
 */
class CapturedPairAction(private val kind: Int, private val target: Any, private val value: Any?) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (kind == 7) {
            val presenter = target as LoginPhonePresenter
            val loginPhone = result as LoginPhone
            presenter.logger.info("onPhoneSubmitted $value")
            val fragment = presenter.view as LoginPhoneFragment
            fragment.parentFragmentManager.showFragment(
                LoginCodeFragment(value as String, loginPhone.deviceCode!!, loginPhone.userCodeLength!!)
            )
        }
    }
}
