/*
 * Lists payment methods and lets the user pick one, add a card, or swipe a card away. Tapping an
 * item only updates currentState. A swipe emits the card through the swipe callback's stream, and
 * the presenter deletes it by id. The initial selection and the flags are fragment arguments. The
 * presenter starts after the list and the swipe handling are in place.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.taxikey.bratislava.abc.R
import io.reactivex.rxkotlin.addTo

/**
 * Payment methods list fragment with swipe handling on the listed items.
 */
class PaymentMethodsFragment : BaseRxFragment("PaymentMethodsFragment"), PaymentMethodsView {

    private lateinit var binding: FragmentPaymentMethodsBinding
    val presenter by unsafeLazy {
        resolve<PaymentMethodsPresenter>()
    }

    /**
     * Null here means no method was preselected.
     */
    private var paymentMethod: PaymentMethod3? by argument()
    var onlyCards: Boolean by argument()
    private var autoselect: Boolean by argument()
    /**
     * Holds the item last picked in the list. It is reset from the argument each time the view is
     * created.
     */
    var currentState = PaymentMethod3.EMPTY

    val adapter by unsafeLazy {
        // Only selection is handled. Setup events are ignored.
        PaymentMethodListAdapter(
            onSelect = { mt -> currentState = mt },
            onSetup  = {}
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return FragmentPaymentMethodsBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no argument, the selection starts as EMPTY.
        currentState = paymentMethod ?: PaymentMethod3.EMPTY
        binding.appbar.title.text = getString(R.string.screen_payments_title)
        binding.appbar.btnBack.setOnClickLoggedWithDelay(logger, tag = "back") {
            onBackPressed()
        }
        binding.linkAddCard.setOnClickLoggedWithDelay(logger, tag = "setup-payment-card") {
            presenter.setupPaymentCard()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        // The callback shares the adapter, so it can tell which card was swiped.
        val swipeCallback = SwipeDeleteCallback(requireContext(), adapter)
        swipeCallback.startSubject.subscribeDefault(
            onError = { showProgress(false) },
            onNext = { card -> presenter.deletePaymentCard(card.id) }
        ).addTo(disposables)
        ItemTouchHelper(swipeCallback).attachToRecyclerView(binding.recyclerView)
        // Started last, so results reach a fully wired list.
        presenter.onStart()
    }

    fun showProgress(shouldShow: Boolean) {
        logger.info("showProgress $shouldShow")
        binding.layoutProgressSpinner.setProgressVisible(shouldShow)
    }

    companion object
}
