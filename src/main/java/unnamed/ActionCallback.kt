/*
 * Dispatches one callback by kind onto target: kinds 3 and 4 pass a Boolean to onStoreChoice,
 * kinds 0 and 5 pass a Throwable to invoke(Throwable), kind 2 toggles a save button from text, and
 * any other kind treats target as a Bitmap and uploads it. The object is both a one-argument
 * Lambda and a Kotlin function type, so it can be passed where either is expected. Each kind casts
 * target and argument to fixed types, so a kind must be paired with a target and argument of the
 * matching types.
 */
package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.appcompat.widget.AppCompatButton
import com.taxikey.passenger.App
import java.io.ByteArrayOutputStream
import kotlin.jvm.internal.Lambda
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

// Shared callback; [kind] selects which action runs on [target].
class ActionCallback(
    val target: Any?,
    val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Acts only when z is true: kind 3 sends the profile screen's router to login, and any other
     * kind logs, records the time and opens the store listing.
     */
    fun onStoreChoice(z: Boolean) {
        when (kind) {
            3 -> if (z) {
                val v = target as ProfileFragment
                val a = ProfileFragment.DEFAULT_FLAG
                (v.getViewModel().router.value as MainRouterImpl).navigateToLogin()
            }
            else -> if (z) {
                val v = target as RatingPresenterView
                TaggedLogger.info(v.logger, "openStore", null, arrayOf<Any?>(), 6)
                // Stores the current time from Utils under STORE_RATING_OPENED_AT before the store
                // intent starts.
                AppPreferences.getPrefs().edit().putLong("STORE_RATING_OPENED_AT", Utils.currentTimeMillis()).apply()
                val firebaseReportService = FirebaseHelper.logger
                FirebaseHelper.logEvent2("store", null)
                val app = App.Companion.instance
                val format = app.packageName
                // The listing URL ends with the running app's package name, so a package a.b
                // yields details?id=a.b.
                val parse = Uri.parse("https://play.google.com/store/apps/details?id=" + format)
                v.startActivity(Intent("android.intent.action.VIEW", parse))
            }
        }
        return
    }

    /**
     * Kind 0 logs the error against the failed-payment fragment; any other kind, reached here from
     * kind 5, finishes the rating presenter and ignores e.
     */
    fun invoke(e: Throwable) {
        when (kind) {
            0 -> {
                val v = target as FailedPaymentFragment
                val a = FailedPaymentFragment.Companion
                v.logger.error("showError", e)
            }
            else -> (target as RatingPresenter).finish()
        }
    }

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            2 -> {
                val v = target as EditProfileFragment
                val binding = (o as CharSequence).toString()
                val value = v.binding
                (value.saveButton as AppCompatButton).isEnabled = binding.length > 0
                Unit
            }
            3 -> {
                onStoreChoice(o as Boolean)
                Unit
            }
            4 -> {
                onStoreChoice(o as Boolean)
                Unit
            }
            5 -> {
                invoke(o as Throwable)
                Unit
            }
            0 -> {
                invoke(o as Throwable)
                Unit
            }
            else -> {
                val v = o as Credentials
                val bitmap = target as Bitmap
                val instance = ImageServices.imageCache.value as ImageCache
                val format = v.url
                val impl = instance as ImageCacheImpl
                val entry = ImageEncoding.WEBP
                val compressFormat = entry.getCompressFormat()
                val contentType = entry.getContentType()
                val str2 = format
                val byteArrayOutputStream = ByteArrayOutputStream()
                // Compresses to WEBP at quality 80 in memory; the resulting byte count is logged
                // before the upload.
                bitmap.compress(compressFormat, 80, byteArrayOutputStream)
                val byteArray = byteArrayOutputStream.toByteArray()
                val value2 = impl.uploadCache.value as UploadCache
                val taggedLogger = (value2 as UploadCacheImpl).logger as TaggedLogger
                val messageArguments = "uploadFile"
                val map = mapOf(
                    "contentType" to contentType,
                    "size" to byteArray.size,
                    "url" to str2,
                )
                TaggedLogger.info(taggedLogger, messageArguments, map, arrayOf<Any?>(), 4)
                // A new Retrofit client is built for each upload, with a slash appended to the
                // stored API URL as its base.
                val build = Retrofit.Builder()
                    .baseUrl(AppPreferences.getApiUrl() + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                    .build()
                val parse = contentType.toMediaTypeOrNull()
                val i = byteArray.size
                val create = byteArray.toRequestBody(parse, 0, i)
                // Uploads the whole byte array with the WEBP content type, the literal "inline"
                // and the credential URL, on the schedulers RxUtils applies.
                val time = RxUtils.applySchedulers(build.create(UploadService::class.java).upload(contentType, "inline", format, create))
                val actionFunction2 = ActionFunction2(v, 26)
                // Success is handled by ActionFunction2 with the credentials, and errors go to the
                // uploading failure logger.
                RxUtils.subscribeBy(time, null, actionFunction2, FailureLogger.uploadingFailureLogger, 19)
                Unit
            }
        }
    }
}
