package unnamed

import com.google.gson.Gson
import com.taxikey.passenger.App

/** The names the login-phone presenter gives its collaborators. */
typealias TimedStep = ResponseTypeMapper
typealias LoginPhoneCallback = LoginViewAction
typealias LoginPhoneSubmitCallback = ResultHandlerFunction

/** Creates the login-phone presenter's collaborators: the repository and the interactor over it. */
object LoginPhoneProviders {
    @JvmField
    val FALLBACK: () -> Any? = { LoginPhoneRepositoryImpl() }

    @JvmField
    val INTERACTOR: () -> Any? = { LoginPhoneInteractorImpl() }
}

fun appInstance(): App = App.instance

/** The shared Gson instance. */
object JsonSupport {
    val gsonLazy: Lazy<Gson> = lazy { ServiceProvider.GSON() as Gson }
}

/** The login-code answer under the name the login chain gives it. */
typealias LoginResponse = LoginCodeData
