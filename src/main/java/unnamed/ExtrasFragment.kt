/*
 * Shows an extras screen: a toolbar with a title and a back button above a vertical list backed by
 * a MultiItemAdapter. Android calls onCreateView to inflate the binding, then onViewCreated to
 * wire the toolbar and list and start the presenter, and later onDestroyView to detach the list
 * and stop the presenter.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.taxikey.bratislava.abc.R

class ExtrasFragment : BaseRxFragment("ExtrasFragment"), ExtrasView {
    companion object : SharedCompanion(27, 0)

    private val selected by ArgumentDelegate<List<CrewExtra>>(4)

    /**
     * Built on first access, which is onStart in onViewCreated; it gets the fragment itself as its
     * ExtrasView.
     */
    private val presenter: ExtrasPresenter by lazy { ExtrasPresenter(this) }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ExtrasBinding
    /**
     * Created once per fragment instance, so it outlives each view and is reattached to the new
     * RecyclerView whenever the view is recreated.
     */
    val adapter: MultiItemAdapter = MultiItemAdapter(0)

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = ExtrasBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so detaching it here lets the old RecyclerView unregister
        // from it.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        // Pairs with onStart in onViewCreated, so the presenter runs only while a view exists.
        presenter.onStop()
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.toolbar.secondaryView as AppCompatTextView).text = getString(R.string.screen_order_more)
        (binding.toolbar.primaryView as AppCompatImageView).setOnDebouncedClick(logTag, "back") {
            onBack()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        presenter.onStart()
    }
}
