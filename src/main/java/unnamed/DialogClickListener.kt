/*
 * Turns a dialog click into a single Boolean result. The listener's own which value, not the
 * clicked button, picks the outcome: 0 dismisses the dialog and emits true, any other value emits
 * false. Nothing is emitted once the emitter is disposed.
 */
package unnamed

import android.content.DialogInterface
import io.reactivex.SingleEmitter

class DialogClickListener(val logger: TaggedLogger,
                          val name: String,
                          val emitter: SingleEmitter<Boolean>,
                          val which: Int) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface, buttonNumber: Int) {
    when (which) {
      0 -> {
        logger.info("$name dialog: clicked positive button")

        dialog.dismiss()
        if (!emitter.isDisposed) {
          emitter.onSuccess(true)
        }
      }
      else -> {
        logger.info("$name dialog: clicked negative button")
        if (!emitter.isDisposed) {
          emitter.onSuccess(false)
        }
      }
    }
  }
}
