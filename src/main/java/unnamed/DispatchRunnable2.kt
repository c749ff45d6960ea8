/*
 * Shows a dialog when run. It casts its four untyped arguments to a builder, a Boolean single
 * emitter, a logger and a name, and every kind value takes the same path.
 */
package unnamed


import io.reactivex.SingleEmitter

class DispatchRunnable2(
        private val firstArg: Any,
        private val secondArg: Any,
        private val thirdArg: Any,
        private val fourthArg: Any,
        private val kind: Int
): Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            else -> {
                val builder = firstArg as AlertBuilder
                val emitter = secondArg as SingleEmitter<Boolean?>
                val logger = thirdArg as TaggedLogger
                val name = fourthArg as String

                val dialog = builder.create()
                // The cancellable is set before the dialog is shown, so disposing the single hands
                // the dialog, logger and name to DialogDismisser.
                emitter.setCancellable(DialogDismisser(dialog, logger, name))
                dialog.show()
                logger.info("$name dialog: displayed")
            }
        }
    }
}
