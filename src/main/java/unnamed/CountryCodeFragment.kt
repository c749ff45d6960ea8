/*
 * Shows a searchable list of country phone codes and passes the chosen entry back through a
 * callback. onCreateView inflates the layout and finds each required child by id, then either
 * builds the binding or throws. onViewCreated reads that lateinit binding, so it must run after
 * onCreateView succeeds. Typed text flows from the edit field into the adapter, which filters the
 * region list. A tap in the adapter reaches countryCodeSelected, which forwards the item to
 * onCountrySelected and closes the screen through the router.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taxikey.bratislava.abc.R

import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.addTo

class CountryCodeFragment : BaseFragment("CountryNumberFragment") {

    companion object {

        const val DEFAULT_INDEX = 0
    }

    lateinit var binding: PaymentCardBinding
    /**
     * Built with ::countryCodeSelected, so a selection made in the list calls that method on this
     * fragment.
     */
    @JvmField
    val adapter = MultiViewAdapter(0, ::countryCodeSelected)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_country_code, container, false)
        // id of the view being looked up, reported if it is missing
        var id = R.id.appbar
        // Lookups run in a fixed order and each sets id before it runs, so a failure names the
        // first view that was not found.
        val appbar = findChildViewById(R.id.appbar, view)
        if (appbar != null) {
            val toolbar = AppbarBinding.bind(appbar)
            id = R.id.editCountryName
            val editCountryName = findChildViewById(R.id.editCountryName, view) as AppCompatEditText?
            if (editCountryName != null) {
                id = R.id.recyclerView
                val recyclerView = findChildViewById(R.id.recyclerView, view) as RecyclerView?
                if (recyclerView != null) {
                    id = R.id.separator
                    val separator = findChildViewById(R.id.separator, view)
                    if (separator != null) {
                        val root = view as ConstraintLayout
                        binding = PaymentCardBinding(root, toolbar, editCountryName, recyclerView, separator, 0)
                        return root
                    }
                }
            }
        }
        // getResourceName gives the full resource name, for example the recyclerView one when only
        // that view is absent, and it goes into the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Every line here goes through binding, so a failed onCreateView leaves nothing usable.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ((binding.toolbar as AppbarBinding).txtTitle as AppCompatTextView).text = getString(R.string.screen_country_title)
        val btnBack = (binding.toolbar as AppbarBinding).btnBack as AppCompatImageView
        // Back only closes the screen; onCountrySelected is not called.
        btnBack.setOnClickLoggedWithDelay(logger, tag = "back") { router.hide(this) }
        (binding.editCountryName as AppCompatEditText).showKeyboard()
        (binding.editCountryName as AppCompatEditText).setOnEditorActionListener(ImeDoneListener())
        (binding.recyclerView as RecyclerView).layoutManager = LinearLayoutManager(context)
        (binding.recyclerView as RecyclerView).adapter = adapter

        // Read once; every text change filters this same list. textChanges also emits the current
        // text on subscribe, so the list is filtered once before any typing.
        val countryCodes = PhoneRegions.getSupportedRegions2()
        (binding.editCountryName as AppCompatEditText).textChanges()
            .subscribe { query -> adapter.filter(countryCodes, query) }
            .addTo(disposables)
    }

    /** Where the chosen country goes (the phone screen). */
    var onCountrySelected: ((Any?) -> Unit)? = null

    /**
     * With no callback set the item is dropped, but the screen still closes.
     */
    private fun countryCodeSelected(item: Any?) {
        onCountrySelected?.invoke(item)
        router.hide(this)
    }
}
