/*
 * Applies one marker change for the host fragment. With no map or no position, it drops the marker
 * stored under markerId. With no existing marker, it adds one and records it. Otherwise it moves
 * the given marker, animated or at once, then resets its icon and rotation.
 */
package unnamed

import android.animation.ObjectAnimator
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class MarkerUpdate(
    val map: GoogleMap?,
    val latLng: LatLng?,
    val host: MapFragment,
    val markerId: String,
    val marker: Marker?,
    val anchorV: Float,
    val icon: BitmapDescriptor?,
    val rotation: Float,
    val animate: Boolean
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        if (map == null || latLng == null) {
            host.markers[markerId]?.let { prev ->
                (prev as Marker).remove()
            }
            // The entry is removed even when no marker was stored under the id.
            host.markers.remove(markerId)
        } else {
            if (marker == null) {
                val mk = map.addMarker(
                    MarkerOptions().position(latLng).anchor(0.5f, anchorV).icon(icon).zIndex(2f).rotation(rotation)
                )
                // addMarker may return null, in which case nothing is recorded.
                if (mk != null) {
                    host.markers[markerId] = mk
                }
            } else {
                if (animate) {
                    // LatLngEvaluator interpolates the position property from its current value to
                    // latLng over 1000 ms.
                    ObjectAnimator.ofObject(
                        marker,
                        "position",
                        LatLngEvaluator(),
                        marker.position,
                        latLng
                    ).apply { duration = 1000 }.start()
                } else {
                    marker.position = latLng
                }
                marker.setIcon(icon)
                marker.setRotation(rotation)
            }
        }
    }
}
