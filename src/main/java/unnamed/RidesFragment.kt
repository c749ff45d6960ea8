/*
 * Shows the rides list screen. onCreateView inflates the binding. onViewCreated sets the title,
 * the back button and the recycler with its adapter, then starts the presenter. onDestroyView
 * stops the presenter, so start and stop pair with the view's lifetime.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.taxikey.bratislava.abc.R

//Список поездок
class RidesFragment : BaseFragment("RidesFragment"), RidesView {

    /**
     * Created on first use with this fragment as its view.
     */
    private val presenter by lazy {
        RidesPresenter(this)
    }

    private lateinit var binding: ExtrasBinding

    private val adapter = MultiItemAdapter(2)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding must be set here before onViewCreated reads it.
        binding = ExtrasBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called on every view destruction; the presenter object itself outlives the view.
        presenter.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.secondaryView.text = getString(R.string.menu_rides)

        //Кнопка "назад"
        binding.toolbar.btnBack.clickDebounce(log) {
            activity?.onBackPressed()
        }

        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter

        // Started last, after the adapter is attached.
        presenter.onStart()
    }
}
