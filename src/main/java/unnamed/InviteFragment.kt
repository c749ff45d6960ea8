/*
 * Shows the invitation layout and forwards share clicks to its presenter, starting the presenter
 * once the view exists and stopping it when the view goes.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.taxikey.bratislava.abc.R

/** The invitation screen: the referral link of the passenger or driver mode, and its share button. */
class InviteFragment : BaseFragment("InviteFragment"), InvitationView {

    /**
     * Built on first use, in onViewCreated; it outlives the view, so a recreated view starts the
     * same presenter again.
     */
    private val presenter by lazy {
        InvitationPresenter(this)
    }

    override val owner get() = context

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_invitation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnShare)!!.setOnClickListener { presenter.shareReferralLink() }
        presenter.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onStop()
    }
}
