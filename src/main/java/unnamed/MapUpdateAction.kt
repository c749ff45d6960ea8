/*
 * Applies one of several map-screen updates, chosen by caseId, to receiver, param1 and param2.
 * invoke always runs update and returns Unit, so an instance serves as a zero-argument callback.
 * Each case casts its values to the types it expects, so each caseId must come with matching
 * arguments or the cast throws. The cases change the MapFragment's views, its markers map,
 * routePolyline and disposables, or pass places to an OrderMapPresenter.
 */
package unnamed

import android.graphics.Color
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil

import io.reactivex.Single
import io.reactivex.rxkotlin.addTo

import kotlin.ranges.IntRange

// Several callbacks share this class; caseId selects which one runs.
class MapUpdateAction(
    val receiver: Any?,
    val caseId: Int,
    val param1: Any?,
    val param2: Any?
) : () -> Any?, LambdaBase(
    arity = 0
) {

    /**
     * Cases 4 to 9 each handle one update; any other caseId falls through to the presenter branch,
     * so an unknown id is not ignored.
     */
    fun update() {
        when (caseId) {
            4 -> {
                receiver as Place?
                param1 as Place?
                param2 as MapFragment

                // The card shows when either place exists; a missing side gets null text, e.g.
                // only a pickup fills fromAddress and blanks toAddress.
                if (receiver != null || param1 != null) {
                    (param2.binding.addressCard.fromAddress as AppCompatTextView).text =
                        receiver?.displayName()
                    param2.binding.addressCard.toAddress.text =
                        param1?.displayName()
                    ViewVisibility.show(param2.binding.addressCard.root())
                } else {
                    ViewVisibility.hide(param2.binding.addressCard.root())
                }
            }

            5 -> {
                receiver as List<NearbyCar>
                param1 as MapFragment
                param2 as GoogleMap

                // Reconciles the markers map, keyed by car id, with the incoming list: known ids
                // move and turn, new ids get a marker.
                for (i in receiver) {
                    val marker = param1.markers[i.id]
                    val latLng = i.location.latLng

                    if (marker != null) {
                        marker.setPosition(latLng)
                        marker.setRotation(i.bearing)
                    } else {
                        // Anchoring at the icon's centre lets rotation by bearing turn the marker
                        // in place.
                        val marker = param2.addMarker(
                            MarkerOptions()
                            .position(latLng)
                            .anchor(0.5f, 0.5f)
                            .icon(param1.cameraIcon)
                            .rotation(i.bearing)
                            .zIndex(1.0f)
                        )
                        // Only a marker the map returned is stored; otherwise the next update
                        // tries to add it again.
                        if (marker != null) {
                            param1.markers[i.id] = marker
                        }
                    }
                }

                // Markers whose ids are no longer in the list get removed.
                val set: Set<String> = receiver.map { it.id }.toSet()
                // Subtraction builds a new set, so entries can be removed from the map while
                // looping; e.g. stored {a, b} and list [b, c] leave a to remove.
                val keySet = param1.markers.keys - set

                for (s in keySet) {
                    val marker = param1.markers[s]
                    if (marker != null) {
                        marker.remove()
                        param1.markers.remove(s)
                    }
                }
            }

            6 -> {
                receiver as MapFragment
                // The text is always overwritten, even with null, but a null hint resource keeps
                // the previous hint.
                param2 as Int?
                (receiver.binding.searchPanel.searchField as AppCompatTextView).text = param1 as String?
                if (param2 != null) {
                    (receiver.binding.searchPanel.searchField as AppCompatTextView).setHint(param2)
                }
            }

            7 -> {
                receiver as MapFragment
                param2 as String?

                val pl = receiver.routePolyline
                // The old route is removed first, so this field never leaves a stale line on the
                // map.
                pl?.remove()

                val googleMap = param1 as GoogleMap?
                var polyline: Polyline? = null
                // A line is drawn only when both map and encoded path exist; otherwise
                // routePolyline becomes null.
                if (googleMap != null && param2 != null) {
                    polyline = googleMap.addPolyline(
                        PolylineOptions().addAll(PolyUtil.decode(param2))
                            .color(Color.argb(160, 1, 87, 155))
                    )
                }
                receiver.routePolyline = polyline
            }

            8 -> {
                receiver as ServiceOption?
                param1 as MapFragment
                param2 as List<*>

                // No selected option hides the panel; otherwise each option is flagged when it
                // equals the selected one.
                if (receiver == null) {
                    ViewVisibility.hide(param1.binding.searchPanel.layoutServices as FrameLayout)
                } else {

                    param1.servicesAdapter.setServices(
                        (param2 as List<ServiceOption>).map { ServiceItem(it, it == receiver) }
                    )
                    ViewVisibility.show(param1.binding.searchPanel.layoutServices as FrameLayout)
                }
            }

            9 -> {
                receiver as Single<*>
                param1 as MapFragment
                param2 as String

                // The returned disposable joins the fragment's disposables, so it is cleared with
                // them.
                val disposable = RxExtensions.subscribeWithDefaults(
                    receiver,
                    null,
                    null,
                    SwitchLambda2(
                        10,
                        param1,
                        param2
                    ),
                    null,
                    27
                )
                disposable.addTo(param1.disposables)
            }

            else -> {
                // Both places must be non-null; the non-null casts throw on null.
                receiver as OrderMapPresenter

                receiver.setAddresses(param1 as Place, param2 as Place)
            }
        }
    }

    override fun invoke(): Any? = when (caseId) {
        else -> {
            update()
            Unit
        }
    }
}
