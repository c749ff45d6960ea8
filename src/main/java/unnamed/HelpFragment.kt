/*
 * Shows the support form. The view binding is inflated in onCreateView and must exist before
 * onViewCreated sets the app bar title and wires the back and submit buttons. Submit reads the
 * name, phone and message fields as strings and passes them to a HelpPresenter, which is created
 * lazily with this fragment as its view. The presenter is started at the end of onViewCreated and
 * stopped in onDestroyView.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.taxikey.bratislava.abc.R

class HelpFragment : BaseFragment("HelpFragment"), HelpView {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = FragmentHelpBinding.inflate(inflater, container, false)
        // Must be assigned here, because onViewCreated reads the lateinit binding and would throw
        // if it were unset.
        binding = view
        return view.root
    }


    val viewModel: HelpPresenter by lazy { HelpPresenter(this) }

    lateinit var binding: FragmentHelpBinding


    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the onStart call at the end of onViewCreated, so each view lifetime starts
        // and stops the presenter once.
        viewModel.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            appbar.secondaryView.text = getString(R.string.menu_support)
            appbar.btnBack.click(analytics, "back") {
                onBackPressed()
            }
            btnSubmitNote.click(analytics, "submit") {
                viewModel.submitForm(
                    name = editName.textAsString,
                    mobile = editPhone.textAsString,
                    message = editMessage.textAsString
                )
            }
        }


        viewModel.onStart()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
