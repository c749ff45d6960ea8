/*
 * One object that implements four callback interfaces. It sends OkHttp log lines to httpLogger at
 * debug level and forwards task failures to errorReporter. It answers the fraud-detection switch
 * by calling the library function a. It continues a successful task by passing that task's result
 * to FirebaseRemoteConfig.c.
 */
package unnamed

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.stripe.android.a
import com.stripe.android.core.frauddetection.FraudDetectionEnabledProvider
import okhttp3.logging.HttpLoggingInterceptor

class FirebaseSetupCallbacks :
    SuccessContinuation<Any?, Void>,
    FraudDetectionEnabledProvider,
    OnFailureListener,
    HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        httpLogger.debug(message)
    }

    override fun onFailure(exception: Exception) {
        errorReporter.report(exception)
    }

    override fun provideFraudDetectionEnabled(): Boolean {
        return a()
    }

    override fun then(configUpdate: Any?): Task<Void> {
        // The cast throws ClassCastException if the previous task's result is not a FetchResponse.
        return FirebaseRemoteConfig.c(configUpdate as ConfigFetchHandler.FetchResponse)
    }
}
