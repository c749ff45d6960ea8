package unnamed

/** The login-phone use case; its repository is built on first use. */
class LoginPhoneInteractorImpl {
    val logger = TaggedLogger("LoginPhoneInteractor")

    val repositoryLazy: Lazy<Any> = lazy { LoginPhoneRepositoryImpl() }
}
