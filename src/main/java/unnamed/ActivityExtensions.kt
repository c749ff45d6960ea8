/*
 * Opens the app's own Play Store listing from any FragmentActivity, after logging and recording an
 * "upgrade" analytics event.
 */
package unnamed

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity

@JvmField
val logger = TaggedLogger("ActivityExtensions")

public fun FragmentActivity.openStoreListing() {
    logger.info("upgrade")
    FirebaseHelper.logEvent2("upgrade", null)
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${packageName}")))
}
