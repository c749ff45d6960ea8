/*
 * Handles an error from an OrderMapPresenter operation. The mode picks the error tag and the
 * matching RetryAction variant.
 */
package unnamed

class ErrorHandler(private val owner: OrderMapPresenter, private val text: String, private val mode: Int) : ec2<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        // Mode 0 is tagged "selected-service". Every other mode is tagged "set-note" and uses
        // retry variant 1.
        when (mode) {
            0 -> owner.errorHandler.handleError("selected-service", e, RetryAction(owner, text, 0))
            else -> owner.errorHandler.handleError("set-note", e, RetryAction(owner, text, 1))
        }
    }
}
