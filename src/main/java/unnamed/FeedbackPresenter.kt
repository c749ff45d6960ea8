package unnamed

/**
 * Holds a ride and its feedback view, with service and tracker providers resolved lazily from
 * FeedbackProviders.
 */
class FeedbackPresenter(val order: Ride, view: FeedbackView) : ContextHolder("FeedbackPresenter", view.context) {
    val view = view
    val serviceLazy = LazyFactory.lazy(FeedbackProviders.SERVICE)
    val trackerLazy = LazyFactory.lazy(FeedbackProviders.TRACKER)
}
