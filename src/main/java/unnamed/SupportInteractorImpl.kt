package unnamed

/** Sends support requests through its repository. */
class SupportInteractorImpl {
    val repository = lazy { SupportRepositoryImpl() }
}
