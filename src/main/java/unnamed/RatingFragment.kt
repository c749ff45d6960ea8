package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.taxikey.bratislava.abc.R
import com.willy.ratingbar.ScaleRatingBar
import kotlin.math.roundToInt

/**
 * The rating screen, opened over the map for a finished ride (argument "order"): the passenger
 * rates the ride with the stars, and the presenter goes on with the rating (RatingActionLambda).
 */
class RatingFragment : BaseFragment("RatingFragment"), RatingView {
    val order: Ride by ArgumentDelegate(5)

    val presenter by lazy { RatingPresenter(order, this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_rating, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ScaleRatingBar>(R.id.ratingStars)!!.setOnRatingChangeListener { _, rating, fromUser ->
            if (fromUser) RatingActionLambda(rating.roundToInt(), 2, presenter)()
        }
    }

    override fun onDestroyView() {
        presenter.onStop()
        super.onDestroyView()
    }
}
