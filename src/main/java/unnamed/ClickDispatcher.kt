/*
 * Handles click callbacks for a help screen, and the integer kind chosen at construction decides
 * what each call does. Kinds 0 and 1 hide the keyboard and go back. Kind 2 checks the name, phone
 * and message fields and, when all are filled, sends them as a support mutation through the API
 * client, maps the response and subscribes on the schedulers. The presenter's disposables hold
 * that subscription. Any other kind makes invoke return a new HelpPresenter instead of Unit.
 */
package unnamed

import androidx.appcompat.widget.AppCompatEditText
import com.apollographql.apollo3.api.Optional.Companion.present as optionalInput
import unnamed.RxHelpers.prepare as rxCall
import unnamed.supportResponseMapper as ResponseMapper
import unnamed.nowMillis as currentTimestamp

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

internal class ClickDispatcher(private val fragment: HelpFragment, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Kinds 0 to 2 run their side effects and return Unit, so a caller receives a presenter
        // only for other kinds.
        when (kind){
            0 -> invoke2()
            1 -> invoke2()
            2 -> invoke2()
            else -> {
                return HelpPresenter(fragment)
            }
        }
        return Unit
    }

    fun invoke2() {
        @Suppress("NAME_SHADOWING") val kind = kind
        when (kind) {
            0 -> {
                fragment.hideKeyboard()
                fragment.requireActivity().onBackPressed()
            }
            1 -> {
                fragment.logger.info("clicked toolbar navigation")
                fragment.hideKeyboard()
                fragment.requireActivity().onBackPressed()
            }
            else -> {
                fragment.hideKeyboard()
                val binding = fragment.binding
                // If any field is null, empty or only whitespace, nothing is sent. The keyboard
                // has already been hidden by then.
                if ((binding.nameInput as AppCompatEditText).text.isNullOrBlank() ||
                        (binding.phoneInput as AppCompatEditText).text.isNullOrBlank() ||
                        binding.messageInput.text.isNullOrBlank()
                ) return
                val presenter = fragment.viewModel.value
                val name = (binding.nameInput as AppCompatEditText).text.toString()
                val phone = (binding.phoneInput as AppCompatEditText).text.toString()
                val message = binding.messageInput.text.toString()
                val interactor = presenter.interactor.value as SupportInteractorImpl
                val repository = interactor.repository.value as SupportRepositoryImpl
                val optionalName = optionalInput(name)
                val optionalPhone = optionalInput(phone)
                val optionalMessage = optionalInput(message)
                // Each field is wrapped as a present Optional, so the mutation always carries all
                // three values explicitly.
                val attributes = SupportAttributes(message = optionalMessage, name = optionalName, phone = optionalPhone)
                val mutation = SupportMutation(optionalInput(attributes))
                val client = repository.apiClient()
                val observable: Observable<*> = rxCall(client.mutate(mutation)).toObservable()
                // The timestamp is captured before subscription and handed to the response mapper
                // together with 5 and "support".
                val startTime = currentTimestamp()
                // singleOrError makes the chain fail if the observable completes without an item
                // or emits more than one.
                val single: Single<*> = observable.singleOrError()
                val mapped: Single<*> = single.flatMap(ResponseMapper(5, "support", startTime))
                val completable: Completable =
                        mapped.doOnSuccess(ConsumerAdapter(2, SupportSentHandler)).ignoreElement()
                val scheduled: Completable = completable.applySchedulers()
                val disposable: Disposable = scheduled.subscribe(
                        CompletionAction(presenter, 3),
                        ThrowableConsumer(23, HelpPresenterErrorHandler(presenter, 2))
                )
                // Tying the subscription to the presenter's CompositeDisposable means disposing
                // those disposables also disposes this request.
                disposable.addTo(presenter.disposables as CompositeDisposable)
            }
        }
    }
}
