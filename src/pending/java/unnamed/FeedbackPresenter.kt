package unnamed

/**
 * Declares only fields; no behavior of its own is defined.
 */
class FeedbackPresenter(private val order: Ride, view: FeedbackView) : ContextHolder("FeedbackPresenter", view.context) {
    private val view = view
    private val serviceLazy = LazyFactory.lazy(FeedbackProviders.SERVICE)
    private val trackerLazy = LazyFactory.lazy(FeedbackProviders.TRACKER)
}
