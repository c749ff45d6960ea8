/*
 * Helpers for fragment shared-element transitions. A platform implementation is always present,
 * and a support implementation is created by reflection when the object loads. The functions
 * notify a fragment's SharedElementCallback, find the name mapped to a value and set visibility on
 * a list of views.
 */
package unnamed

import androidx.core.app.SharedElementCallback
import androidx.fragment.app.Fragment
import android.view.View

object FragmentTransitionUtils {

    @JvmField
    val PLATFORM_IMPL: FragmentTransitionPlatform = FragmentTransitionPlatform()

    @JvmField
    val SUPPORT_IMPL: FragmentTransitionSupport?

    init {
        @Suppress("TooGenericExceptionCaught")
        var mp: FragmentTransitionSupport? = null
        try {
            val ksClass = FragmentTransitionSupportImpl::class.java
            val constructor = ksClass.getDeclaredConstructor()
            val newInstance = constructor.newInstance()
            mp = newInstance as FragmentTransitionSupport
        } catch (t: Exception) {
            // SUPPORT_IMPL stays null when the implementation cannot be created
        }
        SUPPORT_IMPL = mp
    }

    @JvmStatic
    fun dispatchSharedElementCallback(
        inFragment: Fragment,
        outFragment: Fragment,
        isPop: Boolean,
        sharedElements: FragmentCache<String, View>,
        isStart: Boolean
    ) {
        // On a pop the outgoing fragment's callback is used, otherwise the incoming one's. Names
        // and views are copied in the same entry order, so index i of each list refers to the same
        // shared element.
        val callback: SharedElementCallback? =
            if (isPop) outFragment.enterTransitionCallback else inFragment.enterTransitionCallback
        if (callback != null) {
            val views = ArrayList<View>(sharedElements.size)
            for (entry in sharedElements.entries) views.add(entry.value)
            val names = ArrayList<String>(sharedElements.size)
            for (entry in sharedElements.entries) names.add(entry.key)
            if (isStart) {
                callback.onSharedElementStart(names, views, null)
            } else {
                callback.onSharedElementEnd(names, views, null)
            }
        }
    }

    @JvmStatic
    fun findSharedElementName(fragmentCache: FragmentCache<String, String>, value: String): String? {
        // Collects every key whose value equals the given one and returns the first in the cache's
        // iteration order, or null when none matches.
        val sharedElements = mutableMapOf<String, String>()
        for (entry in fragmentCache) {
            if (value == entry.value) {
                sharedElements[entry.key] = entry.value
            }
        }
        val keys = ArrayList<String>(sharedElements.size)
        for (entry in sharedElements) keys.add(entry.key)
        return keys.firstOrNull()
    }

    @JvmStatic
    fun setViewsVisibility(visibility: Int, views: List<View>) {
        for (view in views) {
            view.visibility = visibility
        }
    }
}
