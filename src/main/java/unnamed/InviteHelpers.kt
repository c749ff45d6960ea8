package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.core.content.ContextCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.App

// What the invitation screen uses besides its own classes.

typealias InvitationViewContract = InvitationView

fun LazyFactory.Companion.create(initializer: () -> Any?): LockedLazy = LazyFactory.lazy(initializer)

/** The share text of the settings, or null when the settings have none. */
fun Settings.passengerShareText(): String? = fragment?.passengerInvitationMessage

fun Settings.driverShareText(): String? = fragment?.driverInvitationMessage

object ContextUtils {
    fun getStringOrEmpty(res: Int): String = App.instance.getString(res)

    fun getString(resId: Int): String = App.instance.getString(resId)

    /** Starts the intent from the activity on screen; false when no activity takes it. */
    fun launch(intent: Intent): Boolean = try {
        CurrentActivity.get().startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}

object CommonKt {
    /** Logs a failure of the screen's [action]; [retry] would repeat it. */
    @Suppress("UNUSED_PARAMETER")
    fun reportFailure(view: Any?, action: String, error: Throwable?, retry: () -> Any?, mask: Int) =
        (view as InvitationView).logger.error(action, error)
}

/**
 * Shows the mode of the invitation screen: MapCameraAction sets its title, instructions, the switch
 * of the other mode ([visible] when both links exist) and the link's QR code; the link shows below it.
 */
class ViewUpdate(val view: InvitationView, val visible: Boolean, val role: String, val referralUrl: String?) : () -> Unit {
    override fun invoke() {
        val root = (view as Fragment).view ?: return
        val url = referralUrl ?: "https://ridehub.example"
        MapCameraAction(view as InviteFragment, visible, role, url)()
        root.findViewById<TextView>(R.id.txtReferralUrl)!!.text = url
    }
}

/** The views of fragment_invitation that MapCameraAction fills; the title bar's are its toolbar. */
class InvitationBinding(root: View) : LayoutPart(root) {
    val toolbar = AppbarBinding(root, find(R.id.toolbarOptionBtn), find(R.id.toolbarTitle))
    val instructionsText: TextView = find(R.id.instructionsText)
    val qrCodeImage: View = find(R.id.qrCodeImage)
    val progressBar: View = find(R.id.progressBar)
}

val InviteFragment.binding get() = InvitationBinding(requireView())

/** The invitation's title bar: its title and the button of the other mode. */
val AppbarBinding.toolbarTitle get() = txtTitle
val AppbarBinding.toolbarOptionBtn get() = btnBack

/** Draws a text as a QR code (ZXing): dark modules in the foreground colour. */
class QrCodeEncoder(private val text: String) {
    var backgroundColor = -1
    var foregroundColor = 0xFF000000.toInt()

    fun generate(): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 512, 512)
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            bitmap.setPixel(x, y, if (matrix[x, y]) foregroundColor else backgroundColor)
        }
        return bitmap
    }
}

object ColorResources {
    fun getColor(context: Context, res: Int) = ContextCompat.getColor(context, res)
}

object ContextProvider {
    fun appContext(): Context = App.instance
}

fun ViewUtils.setVisible(view: View, visible: Boolean) = view.setVisibleIf(visible)
fun ViewUtils.hide(view: View) = view.hide()
