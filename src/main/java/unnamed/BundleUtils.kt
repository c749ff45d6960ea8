package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf as pairsBundleOf

/** Bundles for analytics events, from alternating keys and values. */
object BundleUtils {
    fun bundleOf(vararg keysAndValues: Any?): Bundle =
        pairsBundleOf(*keysAndValues.toList().chunked(2).map { (key, value) -> key as String to value }.toTypedArray())
}
