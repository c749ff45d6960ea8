/*
 * Callback that acts by id: 0 and 1 pass the argument as a Throwable to the owner's error handler,
 * and any other id calls owner.subscribe().
 */
package unnamed

internal class ErrorReportingAction(
  private val owner: MainPresenter,
  private val id: Int,
) : Function1<Any, Unit> {
  override fun invoke(param: Any) {
    when (id) {
      0, 1 -> {
        owner.errorHandler().handle(param as Throwable)
      }
      else -> {
        owner.subscribe()
      }
    }
  }
}
