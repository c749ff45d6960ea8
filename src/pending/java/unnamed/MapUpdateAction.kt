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

    fun update() {
        when (caseId) {
            2 -> {
                receiver as LookaheadPass
                param1 as LookaheadOwner
                param2 as NodeLayoutDelegate

                val pd = receiver.layoutDelegate
                // Child place orders are counted again from 0 for this placement.
                pd.nextChildPlaceOrder = 0
                val mutableVectorWithMutationTracking = pd.layoutNode.u()
                val size = mutableVectorWithMutationTracking.size
                if (size > 0) {
                    val content = mutableVectorWithMutationTracking.content
                    // Every child must already have a lookahead pass, or the !! throws.
                    var i = 0
                    do {
                        // Keep the previous order and reset the current one before placing again.
                        val pass = (content[i] as androidx.compose.ui.node.a).P.lookaheadPass!!
                        pass.previousPlaceOrder = pass.placeOrder
                        pass.placeOrder = Int.MAX_VALUE
                        if (pass.usage == UsageByParent.InLayoutBlock) {
                            pass.usage = UsageByParent.NotUsed
                        }
                        ++i
                    } while (i < size)
                }
                receiver.forEachChild(ChildPassLambdas.beforeLayout)
                // This node's alignment-placing flag is copied to each child's lookahead before
                // children are placed.
                var hasLFirstPass = receiver.innerCoordinator().lookahead
                if (hasLFirstPass != null) {
                    val bool = hasLFirstPass.isPlacingForAlignment
                    val array = param2.layoutNode.m()
                    var i = 0
                    val size = array.size
                    while (i < size) {
                        val aNode = (array[i] as androidx.compose.ui.node.a).O
                        hasLFirstPass = aNode.coordinator.currentLookahead()
                        if (hasLFirstPass != null) {
                            hasLFirstPass.isPlacingForAlignment = bool
                        }
                        ++i
                    }
                }
                // Children are placed here; any child whose placeOrder is still Int.MAX_VALUE
                // afterwards counts as unplaced below.
                param1.measureResult().placeChildren()
                // The flag copied above is cleared again once placement is done.
                if (receiver.innerCoordinator().lookahead != null) {
                    val array = param2.layoutNode.m()
                    var i = 0
                    val size = array.size
                    while (i < size) {
                        val aNode = (array[i] as androidx.compose.ui.node.a).O
                        hasLFirstPass = aNode.coordinator.currentLookahead()
                        if (hasLFirstPass != null) {
                            hasLFirstPass.isPlacingForAlignment = false
                        }
                        ++i
                    }
                }
                val mutableVectorWithMutationTracking2 = receiver.layoutDelegate.layoutNode.u()
                val size2 = mutableVectorWithMutationTracking2.size
                if (size2 > 0) {
                    val content = mutableVectorWithMutationTracking2.content
                    var i = 0
                    do {
                        val pass = (content[i] as androidx.compose.ui.node.a).P.lookaheadPass!!
                        // A child unplaced in both passes has equal orders and is skipped, so its
                        // subtree is not marked twice.
                        val previousOrder = pass.previousPlaceOrder
                        val order = pass.placeOrder
                        // Children not placed in this pass.
                        if (previousOrder != order && order == Int.MAX_VALUE) {
                            pass.markSubtreeAsNotPlaced()
                        }
                        ++i
                    } while (i < size2)
                }
                receiver.forEachChild(ChildPassLambdas.afterLayout)
            }

            3 -> {
                receiver as ComposeHostView
                param1 as AttachStateListener
                param2 as PoolingListener

                // Both the attach-state listener and param2 are detached from the view.
                receiver.removeOnAttachStateChangeListener(param1)
                val s = param2
                val hw = PackedSize2.listenerHolder(receiver)
                hw.listeners.remove(s)
            }

            4 -> {
                receiver as Place?
                param1 as Place?
                param2 as MapFragment

                // The card shows if either place is known; a missing one leaves its text empty.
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

                // Markers for known ids are moved and rotated in place; new ids get a centred
                // marker drawn above z-index 0.
                for (i in receiver) {
                    val marker = param1.markers[i.id]
                    val latLng = i.location.latLng

                    if (marker != null) {
                        marker.setPosition(latLng)
                        marker.setRotation(i.bearing)
                    } else {
                        val marker = param2.addMarker(
                            MarkerOptions()
                            .position(latLng)
                            .anchor(0.5f, 0.5f)
                            .icon(param1.markerIcon.value)
                            .rotation(i.bearing)
                            .zIndex(1.0f)
                        )
                        // If addMarker returns null the id stays untracked and a marker is tried
                        // again on the next update.
                        if (marker != null) {
                            param1.markers[i.id] = marker
                        }
                    }
                }

                // Markers whose ids are no longer in the list get removed.
                val set: Set<String> = receiver.map { it.id }.toSet()
                // Example: markers a, b and c with list ids a and c leaves b to remove; the
                // difference is a new set, so removing from markers while iterating it is allowed.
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
                // The text is replaced even when null; the hint changes only when a resource id is
                // given.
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
                // The old route is removed first, so a null map or null path leaves no route
                // drawn.
                pl?.remove()

                val googleMap = param1 as GoogleMap?
                var polyline: Polyline? = null
                if (googleMap != null && param2 != null) {
                    // param2 is an encoded polyline, drawn partly transparent at alpha 160 of 255.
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

                // A null selection hides the list; otherwise every option is shown, flagged true
                // only when equal to the selection.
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
                // The subscription joins the fragment's disposables and is disposed along with
                // them.
                disposable.addTo(param1.disposables)
            }

            else -> {
                // Reached for caseId values without their own branch; invoke never routes 0 or 1
                // here.
                receiver as OrderMapPresenter

                receiver.setAddresses(param1 as Place?, param2 as Place?)
            }
        }
    }

    /**
     * Cases 0 and 1 return a value; every other caseId runs update() and returns Unit.
     */
    override fun invoke(): Any? = when (caseId) {
        0 -> {
            val value = (receiver as ObservedState).value as ListIntervalContent

            param1 as ListState
            param2 as ItemScopeImpl
            // Keys are indexed only within the nearest range currently held by the scroll
            // position.
            val keyIndexMap = NearestRangeKeyIndexMap(
                param1.scrollPosition.nearestRangeState.value as IntRange,
                value
            )
            ListItemProvider(
                param1,
                value,
                param2,
                keyIndexMap
            )
        }

        1 -> {
            receiver as BringIntoViewContainer

            param1 as LayoutCoordinates
            param2 as () -> Rect?
            val parentRect = BringIntoViewContainer.localRectOf(
                receiver,
                param1,
                param2
            )
            // With no local rect the whole branch yields null.
            if (parentRect != null) {
                val layoutCoordinates = receiver.node as LazyLayoutState
                // A zero size means the parent is not placed yet, so the request fails fast.
                check(layoutCoordinates.size != IntSize(0L)) {
                    "Expected BringIntoViewRequester to not be used before parents are placed."
                }
                val targetRect = layoutCoordinates.relocationOffset(layoutCoordinates.size, parentRect)
                // The rect is shifted by the negated x and y of targetRect.
                parentRect.translate(
                    Offsets.pack(-MillisValue.x(targetRect), -MillisValue.y(targetRect))
                )
            } else
                null

        }

        else -> {
            update()
            Unit
        }
    }
}
