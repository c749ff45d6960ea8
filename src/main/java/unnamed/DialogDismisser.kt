package unnamed

import android.app.Dialog
import io.reactivex.functions.Cancellable

/** Dismisses a shown dialog when the subscription that showed it is disposed. */
class DialogDismisser(private val dialog: Dialog, private val logger: TaggedLogger, private val name: String) : Cancellable {
    override fun cancel() {
        if (dialog.isShowing) {
            dialog.dismiss()
            logger.info("$name dialog: dismissed")
        }
    }
}
