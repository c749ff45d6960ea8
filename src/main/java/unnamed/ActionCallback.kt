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
     * Acts only when z is true; false does nothing. Kind 3 goes to login, any other kind opens the
     * store page.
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
                // The open time is saved before the store is launched, so it is recorded even if
                // no activity handles the intent.
                AppPreferences.getPrefs().edit().putLong("STORE_RATING_OPENED_AT", Utils.currentTimeMillis()).apply()
                val app = App.Companion.instance
                val format = app.packageName
                // Play Store details link for this app's own package name.
                val parse = Uri.parse("https://play.google.com/store/apps/details?id=" + format)
                v.startActivity(Intent("android.intent.action.VIEW", parse))
            }
        }
        return
    }

    fun invoke(e: Throwable) {
        when (kind) {
            0 -> throw IllegalStateException("ActionCallback kind 0 waits in ActionCallback.2.kt")
            else -> (target as RatingPresenter).finish()
        }
    }

    /**
     * Kinds 0 and 5 both go to the Throwable handler. There only kind 0 logs, and kind 5 finishes
     * the RatingPresenter. Kinds 3 and 4 share onStoreChoice.
     */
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
            else -> throw IllegalStateException("ActionCallback kind $kind waits in ActionCallback.2.kt")
        }
    }
}
