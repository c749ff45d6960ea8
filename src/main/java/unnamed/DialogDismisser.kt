/*
 * Rx Cancellable that, when cancelled, dismisses the given dialog and then logs a line naming
 * which dialog closed.
 */
package unnamed

import io.reactivex.functions.Cancellable

class DialogDismisser(
    private val dialog: MessageDialog,
    private val logger: TaggedLogger,
    private val name: String
) : Cancellable {
    override fun cancel() {
        dialog.dismiss()
        logger.info("$name dialog: dismissed")
    }
}
