/*
 * Builds a cold flow that registers the observer when collected and emits the global animator
 * duration scale, or 1.0 if it is unset, for each item the channel delivers.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.flow
import android.database.ContentObserver as ScaleObserver

fun animatorScaleFlow(
      resolver: ContentResolver, uri: Uri,
      cursor: ScaleObserver,
      channel: ReceiveChannel<*>, context: Context
) = flow {
    resolver.registerContentObserver(uri, false, cursor)

    fun getScale() = Settings.Global.getFloat(
          context.getContentResolver(),
          Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f
    )
    try {
        // Each change signal re-reads the current scale.
        for (ignored in channel) emit(getScale())
    } finally {
        // This runs when the channel closes, the collector is cancelled or an emit fails, so the
        // observer is removed however the loop ends.
        resolver.unregisterContentObserver(cursor)
    }
}
