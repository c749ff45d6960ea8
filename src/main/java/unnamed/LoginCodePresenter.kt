/*
 * Submits a login code to the server. submitCode reads the stored referral and click identifiers
 * and logs the attempt at presenter, session and repository level. It then sends a request built
 * from the device code and the user's code through the repository's API. The reply is timed,
 * passed through a repository step and then a session step, and delivered on the main thread to
 * callbacks bound to this presenter. The subscription joins the inherited disposables.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class LoginCodePresenter(view: LoginCodeFragment, val phone: String, val deviceCode: String) :
    ContextHolder("LoginCodePresenter", view.presenterContext) {
    val view: LoginCodeView = view

    val api = LazyFactory.lazy(LoginCodeDependencies.apiFactory)

    val session = LazyFactory.lazy(LoginCodeDependencies.sessionFactory)

    val router = LazyFactory.lazy(LoginNavigatorProvider)

    fun submitCode(userCode: String) {
        val referralCode = AppPreferences.getString("REFERRER_CODE")
        val clickId = AppPreferences.getString("CLICK_ID")
        val logger = this.logger()
        // The login code is a credential, so log messages carry a mask instead
        val builder = StringBuilder("submitCode ")
        StringBuilderUtils.appendAll(builder, phone, ",", "***", ",")
        logger.info(builder.append(referralCode).append(",").append(clickId).toString())
        // Casts to the concrete session type to reach its logger and repository; any other
        // implementation throws ClassCastException here.
        val sessionImpl = session.value as LoginSessionImpl
        val builder1 = StringBuilder("submitCode ")
        StringBuilderUtils.appendAll(builder1, deviceCode, ",", "***", ",")
        val sessionMessage = builder1.append(referralCode).append(",").append(clickId).toString()
        Logger.debug(sessionImpl.logger, sessionMessage, arrayOf<Any?>())
        val repository = sessionImpl.repository.value as LoginRepositoryImpl
        (repository.logger as Logger).info(
            StringConcat.startBuilder("submitCode ", deviceCode, ",", "***", ",").append(referralCode).append(",")
                .append(clickId).toString()
        )
        val referralOptional = RxHelpers.toOptional(referralCode)
        val clickIdOptional = RxHelpers.toOptional(clickId)
        val body = LoginCodeBody(clickIdOptional, referralOptional, deviceCode, userCode)
        val request = LoginCodeRequest(body)
        val loginApi = repository.api()
        val observable = RxHelpers.prepare(loginApi.submitCode(request)).toObservable()
        val startTime = RxExtensions.now()
        // singleOrError turns an empty response, or one with more than one item, into an error
        // instead of a value.
        val single = observable.singleOrError()
        // The start time taken above goes to the timing step together with the "login-code" label.
        val timedSingle =
            InlineHelpers.flatMapSingle(TimedRequestFunction(7, "login-code", startTime), single, "flatMap(...)")
        val mappedSingle = timedSingle.flatMap<Any>(RxFunctionAdapter(8, CapturedFunction(repository, 21)))
        val maybe = mappedSingle.flatMapMaybe<Any>(RxFunctionAdapter(5, CapturedFunction(sessionImpl, 20)))
        // All five callbacks capture this presenter. Adding the result to the CompositeDisposable
        // means that clearing it also disposes this request's subscription.
        RxExtensions.subscribeWith(
            RxExtensions.observeOnMain(maybe), LoginCodeCallback(this, 0), LoginCodeCallback(this, 1),
            CapturedFunction(this, 26), LoginCodeResultCallback(this, userCode, 1), LoginCodeCallback(this, 2)
        ).addTo(disposables as CompositeDisposable)
    }
}
