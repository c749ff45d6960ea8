package unnamed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.apollographql.apollo3.ApolloClient
import com.taxikey.bratislava.abc.R

/** The ride history screen as its presenter sees it: the rides shown in its list. */
interface RidesView {
    fun hideProgress()

    /** Shows the rides in the screen's list (the recycler's MultiItemAdapter). */
    fun showRides(rides: List<Any>) {
        val adapter = (this as Fragment).view?.findViewById<RecyclerView>(R.id.recycler)?.adapter as MultiItemAdapter? ?: return
        adapter.items = rides
        adapter.notifyDataSetChanged()
    }
}

/** The rides repository: the app's GraphQL client for the API URL in the preferences. */
class RidesRepository : ContextHolder("RidesRepository") {
    fun tag(): TaggedLogger = logger

    fun client(): ApolloClient = getClient(null)
}

/** Creates the rides repository for RidesPresenter's lazy value. */
class RepositoryProvider : () -> Any? {
    override fun invoke(): Any? = RidesRepository()

    companion object {
        val INSTANCE = RepositoryProvider()
    }
}

/**
 * The callbacks of RidesPresenter's request, chosen by [kind]: 0 when it starts (the disposable),
 * 1 with the rides, 2 with a failure.
 */
class RidesPresenterLambda(val presenter: RidesPresenter, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> presenter.logger.debug("fetchRides: started")
            1 -> {
                val rides = value as List<*>
                presenter.logger.info("fetchRides: ${rides.size} rides")
                presenter.view.showRides(rides.filterNotNull())
            }
            else -> presenter.logger.error("fetchRides", value as Throwable)
        }
    }
}
