/*
 * Runs one completion action, chosen by kind, against a target whose type must match that kind.
 * Kind 0 clears the stored user, disconnects the repository's CableClient and nulls the local
 * user. Kind 1 calls an error source's callback. Kind 2 hides the extras screen's progress
 * spinner. Any other kind shows the help screen's thank-you dialog.
 */
package unnamed

import com.taxikey.bratislava.abc.R
import io.reactivex.functions.Action

class ActionRunner(@JvmField val target: Any, @JvmField val kind: Int) : Action {
    override fun run() {
        val t = this.kind
        val obj = this.target
        when (t) {
            0 -> {
                // A target of the wrong type for its kind fails with ClassCastException when run()
                // is called.
                val repo = obj as UserRepositoryImpl
                AppPreferences.clearUser()
                (repo.cacheStore.value as CableClient).disconnect()
                ((repo.getLocalStore()) as UserLocalStorage).user = null
            }
            1 -> {
                val loader = obj as ErrorSource
                (loader.callback as Function0<Unit>).invoke()
            }
            2 -> {
                val promoController = obj as ExtrasPresenter
                val dialog = (promoController.view as ExtrasFragment).binding.layoutProgressSpinner
                AppUtils.setVisible((dialog as LocationDisabledBinding), false)
            }
            else -> {
                val fragment = obj as HelpPresenter
                val view = fragment.view as HelpFragment
                // The dialog's continue click is routed to a ClickDispatcher with kind 0 on the
                // same fragment.
                Clock.showMessageDialog(
                    view, view.dialogHolder, "thank-you", R.string.dialog_thank_title, R.string.dialog_support_sent_message, R.string.button_continue,
                    ClickDispatcher(view, 0), 680
                )
            }
        }
    }
}
