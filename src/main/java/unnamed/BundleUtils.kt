package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf

/** Bundles for analytics events, from alternating keys and values. */
object BundleUtils {
    fun bundleOf(vararg keysAndValues: Any?): Bundle =
        bundleOf(*keysAndValues.toList().chunked(2).map { (key, value) -> key as String to value }.toTypedArray())
}
