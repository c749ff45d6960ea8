/*
 * Runs one of two deferred UI actions, chosen by which public constructor built it: moving a map
 * screen's camera, or filling an invitation screen for a role. The private constructor keeps both
 * cases in loosely typed fields that each branch casts back, so the mode and the field types must
 * match. The camera path pads the map around the top and bottom panels, then queues a move to the
 * target location or, when there is none, to target or country bounds. The invitation path sets
 * the toolbar, the instructions and a colored QR code for the referral URL.
 */
package unnamed

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.taxikey.bratislava.abc.R
import java.util.Locale

class MapCameraAction private constructor(
    val mode: Int,
    val viewCallback: ScreenFragment,
    val position: Any,
    val binding: Any,
    val fadeBackgroundOnDetachedCallback: Boolean
): () -> Unit {

    /**
     * Mode 1: position holds the role, binding holds the referral URL, and the flag sets whether
     * the toolbar option button is visible.
     */
    constructor(fragment: InvitationFragment, visible: Boolean, role: String, referralUrl: String) :
        this(1, fragment, role, referralUrl, visible)

    /**
     * Mode 0: the flag decides only whether a move to bounds animates.
     */
    constructor(fragment: MapScreenFragment, map: GoogleMap, view: View, animate: Boolean) :
        this(0, fragment, map, view, animate)

    override fun invoke() {
        when (mode) {
            0 -> moveCamera()
            else -> showInvitation()
        }
    }

    private fun moveCamera() {
        val fragment = viewCallback as MapScreenFragment
        val map = position as GoogleMap
        val view = binding as View
        val location = fragment.targetLocation
        // Keeps the map's current zoom when the fragment gives no target zoom.
        val zoom = fragment.targetZoom ?: map.cameraPosition.zoom
        var bounds: LatLngBounds? = fragment.targetBounds
        if (bounds == null) {
            // Fall back to the bounds of the country reported by the network, then by the SIM
            val boundsByCountry = CountryBounds.boundsByCountry
            val telephonyManager = CountryBounds.telephonyManager
            // The network country code wins, and the SIM code is tried only when the first lookup
            // finds no bounds; Locale.ROOT keeps uppercasing independent of the device locale.
            bounds = boundsByCountry.value[telephonyManager.value.networkCountryIso?.uppercase(Locale.ROOT)]
                ?: boundsByCountry.value[telephonyManager.value.simCountryIso?.uppercase(Locale.ROOT)]
        }
        val top = fragment.binding.topPanel.y.toInt()
        // Bottom padding is the strip below the bottom panel's top edge, e.g. a 2000 px view with
        // the panel at y 1700 gives 300 px.
        val bottom = view.measuredHeight - fragment.binding.bottomPanel.y.toInt()
        map.setPadding(0, top, 0, bottom)
        val logger = fragment.logger
        // A target location takes priority over any bounds; with neither, the camera is not moved,
        // though padding is still applied.
        if (location != null) {
            if (fragment.map == null) {
                Logger.warn(logger, "moveCameraToLocation called before map is initialized")
            } else {
                Logger.debug(logger, "updateCameraLocation $location $zoom")
                val builder = CameraPosition.builder()
                builder.target(location)
                builder.zoom(zoom)
                val update = CameraUpdateFactory.newCameraPosition(builder.build())
                val description = "location:$location,zoom:$zoom"
                val currentMap = fragment.map
                if (currentMap == null) {
                    Logger.warn(logger, "moveCamera called before map is initialized")
                } else {
                    // Location moves are always animated, whatever the constructor flag says.
                    fragment.enqueueCameraAction(CameraMoveAction(true, currentMap, update, 0, fragment, description))
                }
                // The view model gets the location only after the move is queued, and only while
                // the fragment follows the location.
                if (fragment.followLocation) {
                    fragment.mapViewModel().updateLocation(location)
                }
            }
        } else if (bounds != null) {
            val width = view.measuredWidth
            val height = view.measuredHeight - top - bottom
            // Padding is a quarter of the shorter visible side, e.g. 1080 wide by 1400 high
            // between the panels gives 270.
            val padding = (if (width > height) height else width) / 4
            val animate = fadeBackgroundOnDetachedCallback
            if (fragment.map == null) {
                Logger.warn(logger, "moveCameraToBounds called before map is initialized")
            } else {
                Logger.debug(logger, "moveCameraToBounds $bounds")
                // The fit uses the map container's size, while the padding comes from the measured
                // view minus the panels.
                val update = CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    fragment.binding.mapContainer.width,
                    fragment.binding.mapContainer.height,
                    padding
                )
                val description = "bounds:$bounds"
                val currentMap = fragment.map
                if (currentMap == null) {
                    Logger.warn(logger, "moveCamera called before map is initialized")
                } else {
                    fragment.enqueueCameraAction(CameraMoveAction(animate, currentMap, update, 0, fragment, description))
                }
            }
        }
    }

    private fun showInvitation() {
        val fragment = viewCallback as InvitationFragment
        val role = position as String
        val referralUrl = binding as String
        val optionButton = (fragment.binding.toolbar as ToolbarBinding).toolbarOptionBtn as AppCompatImageView
        ViewUtils.setVisible(optionButton, fadeBackgroundOnDetachedCallback)
        // Any role other than passenger gets the driver icon and texts.
        if (role == "passenger") {
            ((fragment.binding.toolbar as ToolbarBinding).toolbarOptionBtn as AppCompatImageView)
                .setImageResource(R.drawable.ic_btn_driver)
            ((fragment.binding.toolbar as ToolbarBinding).toolbarTitle as AppCompatTextView)
                .setText(R.string.screen_invitation_passenger_title)
            fragment.binding.instructionsText.setText(R.string.screen_invitation_passenger_instructions)
        } else {
            ((fragment.binding.toolbar as ToolbarBinding).toolbarOptionBtn as AppCompatImageView)
                .setImageResource(R.drawable.ic_btn_passenger)
            ((fragment.binding.toolbar as ToolbarBinding).toolbarTitle as AppCompatTextView)
                .setText(R.string.screen_invitation_driver_title)
            fragment.binding.instructionsText.setText(R.string.screen_invitation_driver_instructions)
        }
        try {
            val encoder = QrCodeEncoder(referralUrl)
            // -1 is opaque white as an ARGB int.
            encoder.backgroundColor = -1
            val colorRes = if (role == "passenger") R.color.blue900 else R.color.red900
            encoder.foregroundColor = ColorResources.getColor(ContextProvider.appContext(), colorRes)
            val bitmap = encoder.generate()
            (fragment.binding.qrCodeImage as AppCompatImageView).setImageBitmap(bitmap)
            val progressBar = fragment.binding.progressBar as ProgressBar
            // The progress bar hides only after the QR bitmap is set, so it stays visible if
            // encoding fails.
            ViewUtils.hide(progressBar)
        } catch (e: Throwable) {
            // Any encoding or lookup failure is only logged; the texts set above remain.
            fragment.logger.error("setReferralUrl", e)
        }
    }
}
