/*
 * Runs one of three actions on an edit-profile fragment, chosen by variant: 0 calls the fragment's
 * onCloseClick, 1 saves the form, and any other value builds and returns an EditProfileViewModel
 * for the host. Saving clears errors, reads and logs the name and e-mail, shows progress, then
 * calls updateUser on the private user repository, running UserRepositoryCallback on success
 * before EditProfileCallback 0 or 1 gets the result or error.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class ProfileSaveAction(val host: EditProfileFragment, val variant: Int) : () -> Any {

    override fun invoke(): Any = when (variant) {
        0 -> {
            performAction()
            Unit
        }
        1 -> {
            performAction()
            Unit
        }
        else -> EditProfileViewModel(host)
    }

    fun performAction() {
        val fragment = host
        when (variant) {
            0 -> fragment.onCloseClick()
            else -> {
                // sends the entered name and e-mail to the user repository
                fragment.resetErrors()
                val vm = fragment.viewModel.value as EditProfileViewModel
                val name = fragment.binding.nameView.text.toString()
                val email = fragment.binding.emailView.text.toString()
                vm.logger.i("saveChanges name:$name, email:$email")
                vm.progressImpl.setProgressVisible(true)
                val repository = vm.userRepository.value as UserRepositoryImpl
                val privateRepository = repository.userRepositoryPrivate.value as UserRepositoryPrivateImpl
                privateRepository
                    .updateUser(UserInput(name.wrapNullable(), email.wrapNullable()))
                    .doOnSuccess(UserRepositoryCallback(repository, 2))
                    .wrap()
                    .subscribe(EditProfileCallback(vm, 0), EditProfileCallback(vm, 1))
                    .addTo(vm.disposables as CompositeDisposable)
            }
        }
    }
}
