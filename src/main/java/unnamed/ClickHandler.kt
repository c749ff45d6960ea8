/*
 * Serves as the click and factory callback for the login-name screen, with behaviour chosen by
 * kind. Kind 0 goes back, kind 1 submits the entered name, and any other kind makes invoke build a
 * LoginNamePresenter. Submitting disables the next button and hides the error. It then sends an
 * update-user mutation and routes completion and errors to presenter actions. The subscription is
 * tied to the presenter's disposables.
 */
package unnamed

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class ClickHandler(private val fragment: LoginNameFragment, private val kind: Int): Function0<Any> {

    private fun onClick() {
        when (kind) {
            0 -> {
                fragment.requireActivity().onBackPressed()
            }
            else -> {
                val name = (fragment.binding.editName as AppCompatEditText).text
                    ?.toString()
                // Null or blank input returns before the button is disabled, so nothing changes on
                // screen.
                if (name.isNullOrBlank()) return
                (fragment.binding.btnNext as AppCompatButton).isEnabled = false
                (fragment.binding.txtError as AppCompatTextView).hide()
                val presenter = fragment.presenter.value as LoginNamePresenter
                val userRepository = presenter.userRepository.value as UserRepositoryImpl
                val userApi = userRepository.userApi.value as UserApiImpl
                // Only the name is sent; the second field of the mutation is left absent.
                val single = userApi.updateUser(UpdateUserMutation(optionalOf(name), AbsentOptional))
                val completable = single
                    .doOnSuccess(RxConsumerAdapter(23, UserRepositoryCallback(userRepository, 4)))
                    .ignoreElement()
                // Adding to the presenter's CompositeDisposable ties the request's lifetime to the
                // presenter.
                RxUtils.subscribeWith(
                    RxUtils.applySchedulers(completable),
                    CompletableCallbacks(PresenterAction(presenter, 21), PresenterErrorAction(presenter, 28))
                ).addTo(presenter.disposables as CompositeDisposable)
            }
        }
    }

    override fun invoke(): Any {
        return when (kind) {
            // Both kinds that reach onClick return Unit; only other kinds return an object.
            0, 1 -> {
                onClick()
            }
            else -> LoginNamePresenter(fragment)
        }
    }

}
