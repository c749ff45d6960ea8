package unnamed

import android.content.Intent
import com.taxikey.bratislava.abc.R

/**
 * Drives the invitation screen, choosing between passenger and driver referral links. The link,
 * share-text, and enabled values are lazy, each built from an InvitationAction with its own index.
 * onStart sets the role and renders the view. shareReferralLink then builds a plain-text SEND
 * chooser for that role and reports a failure when launching it fails.
 */
class InvitationPresenter(view: InvitationView) : ContextHolder("InvitationPresenter", view.owner) {
    @JvmField
    val view: InvitationViewContract = view
    @JvmField
    val config = LazyFactory.create(InvitationConfigProvider.INSTANCE)
    @JvmField
    val messages = LazyFactory.create(InvitationAction(this, 2))
    @JvmField
    val driverLink = LazyFactory.create(InvitationAction(this, 0))
    @JvmField
    val passengerLink = LazyFactory.create(InvitationAction(this, 1))
    @JvmField
    val isEnabled = LazyFactory.create(InvitationAction(this, 4))
    /**
     * Starts as true and is set again in onStart, so sharing before onStart uses the passenger
     * branch without checking the link.
     */
    @JvmField
    var isPassenger = true
    override fun onStart() {
        super.onStart()
        // Passenger mode holds only when the passenger link resolves to a non-null string;
        // otherwise the driver link is used.
        this.isPassenger = (this.passengerLink.value as String?) != null
        this.updateView()
    }
    fun shareReferralLink() {
        val l = logger()
        val m = this.isPassenger
        val g = this.driverLink
        val i = this.passengerLink
        Logger3.debug(l, "shareReferralLink ${if (m) i.value as String? else g.value as String?}", null, arrayOf<Any?>(), 6)
        val m2 = this.isPassenger
        val f = this.messages
        // Share text from the settings for the current role is used first; the string resource is
        // only the fallback when that text is null.
        var text: String? = if (m2) {
            (f.value as Settings).passengerShareText()
        } else {
            (f.value as Settings).driverShareText()
        }
        if (text == null) {
            val s = ContextUtils.getString(R.string.screen_invitation_message).replacePlaceholder("app_name", "RIDEHUB")
            val value = if (this.isPassenger) i.value as String? else g.value as String?
            text = s.replacePlaceholder("url", value ?: "https://ridehub.example")
        }
        val intent = Intent("android.intent.action.SEND")
        intent.type = "text/plain"
        // Passengers get the app name as the subject and drivers the network name.
        intent.putExtra("android.intent.extra.SUBJECT", ContextUtils.getString(if (this.isPassenger) R.string.app_name else R.string.network_name))
        intent.putExtra("android.intent.extra.TEXT", text)
        val intent2 = Intent.createChooser(intent, ContextUtils.getString(R.string.button_choose))
        // launch returning false is the only failure path; it is reported under "share" with an
        // action of index 3.
        if(!(ContextUtils.launch(intent2))) {
            val action = InvitationAction(this, 3)
            CommonKt.reportFailure(view, "share", null, action, 10)
        }
    }

    fun updateView() {
        val m = this.isPassenger
        val s = if (m)"passenger" else "driver"
        // The view receives the enabled flag, the role label, and a link that may be null.
        val value = if (m) this.passengerLink.value as String? else this.driverLink.value as String?
        val booleanValue = this.isEnabled.value as Boolean
        val d = this.view as InvitationView
        Logger3.debug(d.logger, "updateView $s,$value", null, arrayOf<Any?>(), 6)
        d.render(ViewUpdate(d, booleanValue, s, value))
    }
}
