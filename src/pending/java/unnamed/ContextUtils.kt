/*
 * Context helpers that return a fallback instead of failing: a drawable lookup, a string lookup
 * through App.instance, and an activity start that reports success as a Boolean. All failures go
 * to one tagged logger.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.taxikey.passenger.App

private val LOGGER = TaggedLogger("ContextExtensions")

fun Context.getDrawableOrDefault(@DrawableRes iconRes: Int): Drawable {
    return ContextCompat.getDrawable(this, iconRes) ?: GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setStroke(3, Color.GRAY)
        setColor(Color.parseColor("#777777"))
    }.let { drawable ->
        val padding = (resources.displayMetrics.density * 4).toInt()
        InsetDrawable(
            drawable,
            0,
            padding,
            padding * 2,
            padding
        )
    }
}

fun getStringOrEmpty(@StringRes resId: Int): String {
    return try {
        App.instance.getString(resId)
    } catch (e: Resources.NotFoundException) {
        LOGGER.writer().error(LOGGER.tag, "Cannot get string for resource $resId", null, null)
        ""
    }
}

fun startActivitySafely(intent: Intent): Boolean =
    try {
        if (intent.resolveActivity(App.instance.packageManager) != null) {
            // This modifies the caller's intent. The new-task flag lets the application context
            // start an activity, and clear-task drops the task's existing activities.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            App.instance.startActivity(intent)
            true
        } else {
            LOGGER.debug("Could not resolve intent $intent")
            false
        }
    } catch (e: Exception) {
        LOGGER.writer().log(5, LOGGER.tag, null, null, e)
        false
    }
