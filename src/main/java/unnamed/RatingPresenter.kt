/*
 * Holds a ride, its rating view and two lazy values; finish logs, then passes the second value,
 * built on first access and cast to RequestHandle, to PingQueryAdapter.release.
 */
package unnamed

class RatingPresenter(
    order: Ride,
    view: RatingView,
) : ContextHolder(
    "RatingPresenter",
    view.context,
) {
    val order: Ride = order
    val view: RatingViewContract = view
    val lazyFirst: Lazy<Any?> = lazy(RatingPresenterDefaults.FIRST)
    val lazySecond: Lazy<Any?> = lazy(RatingPresenterDefaults.SECOND)

    fun finish() {
        logger().debug("finish")
        PingQueryAdapter.release(lazySecond.value as RequestHandle)
    }
}
