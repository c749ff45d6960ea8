/*
 * Logs a user in by phone number: it first ties the request to a Play Integrity token, then sends
 * the number to the server. submitPhone hashes the number into a request hash, asks the integrity
 * provider for a token and hands the outcome to LoginPhoneSubmitCallback objects.
 * submitPhoneWithToken sends a SubmitPhoneMutation with the number, the consent flag, the token
 * and a stored installation id, and routes the timed, mapped result to callbacks. Each
 * subscription goes into the inherited disposables.
 */
package unnamed

import com.google.android.play.core.integrity.StandardIntegrityManager

import io.reactivex.rxkotlin.addTo

import java.math.BigInteger
import java.security.MessageDigest
import java.util.UUID


class LoginPhonePresenter(view: LoginPhoneScreen) : ContextHolder("LoginPhonePresenter", view.presenterHost) {
    val view: LoginPhoneView = view
    private val fallbackLazy = LazyFactory.lazy(LoginPhoneProviders.FALLBACK)
    private val loginLazy = LazyFactory.lazy(LoginPhoneProviders.INTERACTOR)

    fun submitPhoneWithToken(phone: String, hasSignedConsent: Boolean, token: String?) {
        // The installation id is created once and kept in its own preferences file.
        val preferences = appInstance().applicationContext.getSharedPreferences("taxikey_installation", 0)
        // getString yields null on the first run, so a random UUID is made and saved with apply,
        // which writes asynchronously; later calls read the same value back.
        val uuid = preferences.getString("INSTALLATION_UUID", null)
            ?: UUID.randomUUID().toString().also {
                preferences.edit().putString("INSTALLATION_UUID", it).apply()
            }
        val interactor = loginLazy.value as LoginPhoneInteractorImpl
        interactor.logger.debug("submitPhone $phone")
        val repository = interactor.repositoryLazy.value as LoginPhoneRepositoryImpl
        repository.logger.info("submitPhone $phone")
        val uuidValue = optionalOf(uuid)
        val tokenValue = optionalOf(token)
        val input = SubmitPhoneInput(hasSignedConsent, phone, tokenValue, uuidValue)
        val mutation = SubmitPhoneMutation(input)
        val response = repository.client().mutate(mutation).toRx().toObservable()
        val startedAt = nowMillis()
        // singleOrError fails unless the response emits exactly one item; TimedStep gets the start
        // time taken just before, under the tag "login-phone".
        response.singleOrError()
            .flatMap(TimedStep(8, "login-phone", startedAt))
            .flatMapMaybe(MappingFunction(7, LoginPhoneResultMapper.INSTANCE))
            .applySchedulers()
            .subscribeWithCallbacks(
                LoginPhoneCallback(this, 0),
                LoginPhoneCallback(this, 1),
                CapturedPairAction(7, this, phone),
                LoginPhoneSubmitCallback(this, phone, hasSignedConsent, 3),
                LoginPhoneCallback(this, 2)
            )
            .addTo(disposables)
    }

    /** The login button: the number in digits; the button is enabled only with the consent checked. */
    fun onLoginClick(phone: String) = submitPhone(phone, true)

    /** The flag: the country list, whose choice comes back to the phone screen. */
    fun onPickCountry() {
        logger.info("onPickCountry")
        // The view is cast to LoginPhoneFragment, so it must be that class; the country picker's
        // choice comes back through a PhoneInputAction bound to that fragment.
        val fragment = view as LoginPhoneFragment
        fragment.parentFragmentManager.showFragment(CountryCodeFragment().apply { onCountrySelected = PhoneInputAction(fragment, 0) })
    }

    fun submitPhone(phone: String, hasSignedConsent: Boolean) {
        logger.info("submitPhone $phone")
        val data = mapOf("phone" to phone)
        val onSuccess = LoginPhoneSubmitCallback(this, phone, hasSignedConsent, 1)
        val onError = LoginPhoneSubmitCallback(this, phone, hasSignedConsent, 2)
        val provider = IntegrityVerifier.tokenProvider
        // With no provider set, the success callback runs at once with a null token in place of an
        // integrity token.
        if (provider == null) {
            IntegrityVerifier.logger.warn("verifyAppInstall called before tokenProvider is set")
            onSuccess.invoke(null)
        } else {
            // Each value goes into the request hash only as its SHA-256 hex digest.
            val hashed = LinkedHashMap<String, String>()
            for ((key, value) in data) {
                val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
                // Reading the digest as an unsigned number drops leading zero digits: a digest
                // whose first byte is 0x0a prints as 63 hex digits, and padStart restores the
                // 64th.
                hashed[key] = BigInteger(1, digest).toString(16).padStart(64, '0')
            }
            // For a phone, Gson turns the map into one JSON object with the key "phone" and its
            // 64-digit digest, and that string becomes the request hash.
            val hash = JsonSupport.gsonLazy.value.toJson(hashed)
            IntegrityVerifier.logger.debug("hash:$hash")
            provider.request(
                StandardIntegrityManager.StandardIntegrityTokenRequest.builder().setRequestHash(hash).build()
            ).addOnSuccessListener(TaskListener(2, IntegrityTokenCallback(onSuccess)))
                .addOnFailureListener(TaskListener(3, onError))
        }
    }

}
