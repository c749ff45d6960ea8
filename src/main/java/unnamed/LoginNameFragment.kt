package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.addTo

/** The name screen after the first login: the user's name, saved before the main screen opens. */
class LoginNameFragment : BaseFragment("LoginNameFragment") {
    lateinit var binding: FragmentLoginNameBinding
    val presenter = LazyFactory.lazy(ClickHandler(this, 2))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button is enabled only while the name is not blank.
        binding.editName.textChanges().subscribe { SwitchLambda(this, 27).invoke(it) }.addTo(disposables)
        binding.btnNext.setOnClickLoggedWithDelay(logger, tag = "save-name") { ClickHandler(this, 1).invoke() }
    }
}

/** The name screen under the name the login flow gives it. */
typealias AndroidScreenStateDispatcher = LoginNameFragment
