/*
 * Hosts a view-based dialog window for content drawn from composeView's hierarchy. The constructor
 * picks a theme from the platform version and decorFitsSystemWindows, and configures the window
 * with no title, a transparent background and edge-to-edge drawing. It wraps the content in a
 * DialogLayout and copies composeView's lifecycle, view-model store and saved-state owners onto
 * it, so the content sees the same owners. updateParameters runs once from init and can run again
 * later; the back-press callback and onTouchEvent read the stored callback and properties each
 * time they fire, so updates apply without re-registering.
 */
package unnamed

import androidx.compose.ui.unit.Density
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.taxikey.bratislava.abc.R
import java.util.UUID

class ComposeDialog(
    var onDismissRequest: () -> Unit,
    var properties: DialogProperties,
    val composeView: View,
    layoutDirection: LayoutDirection,
    density: Density,
    dialogId: UUID
) : ComponentDialog(
    ContextThemeWrapper(
        composeView.context,
        when {
            /**
             * Below Android 12 (S), a dialog that does not fit system windows gets the floating
             * theme; every other case uses the standard dialog theme.
             */
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !properties.decorFitsSystemWindows ->
                R.style.FloatingDialogWindowTheme
            else ->
                R.style.DialogWindowTheme
        }
    ),
    0
) {

    val softInputMode: Int

    val dialogLayout: DialogLayout

    init {
        val window = checkNotNull(window) { "Dialog has no window" }
        // Only the adjust bits of the window's initial soft input mode are kept, so
        // updateParameters can restore them on pre-S devices when decorFitsSystemWindows is true.
        softInputMode = window.attributes.softInputMode and
            WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST
        // The platform requires requestFeature before any content is set, so this must stay ahead
        // of setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        PopupHost.setWindowEdgeToEdge(window, properties.decorFitsSystemWindows)

        val dialogLayout = DialogLayout(context, window).apply {
            // Unique id used to save and restore the state of the dialog's content
            setTag(R.id.compose_view_saveable_id_tag, "Dialog:$dialogId")
            clipChildren = false
            this.elevation = density.toPx(8.0f)
            outlineProvider = DialogOutlineProvider(1)
        }
        this.dialogLayout = dialogLayout
        (window.decorView as? ViewGroup)?.let { disableClipping(it) }
        setContentView(dialogLayout)
        PopupHost.setTreeLifecycleOwner(dialogLayout, PopupHost.findViewTreeLifecycleOwner(composeView))
        PopupHost.setTreeViewModelStoreOwner(dialogLayout, PopupHost.findViewTreeViewModelStoreOwner(composeView))
        SavedStateOwners.setTreeSavedStateRegistryOwner(
            dialogLayout,
            SavedStateOwners.findViewTreeSavedStateRegistryOwner(composeView)
        )
        updateParameters(onDismissRequest, properties, layoutDirection)

        // The callback reads properties and onDismissRequest at press time, so values replaced by
        // updateParameters take effect here too.
        onBackPressedDispatcher.addCallback(this) {
            if (this@ComposeDialog.properties.dismissOnBackPress) {
                this@ComposeDialog.onDismissRequest()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val result = super.onTouchEvent(event)
        // The platform Dialog returns true for a touch outside the window when it would cancel;
        // cancel() is a no-op here, so dismissal is routed to onDismissRequest instead.
        if (result && properties.dismissOnClickOutside) {
            onDismissRequest()
        }
        return result
    }

    /**
     * Applies the dismiss callback, the properties and the layout direction to the dialog window.
     */
    fun updateParameters(
        onDismissRequest: () -> Unit,
        properties: DialogProperties,
        layoutDirection: LayoutDirection
    ) {
        this.onDismissRequest = onDismissRequest
        this.properties = properties
        // Inherit keeps whatever secure state composeView's window has; SecureOn and SecureOff
        // override it.
        var secureFlagEnabled = WindowFlags.isFlagSecureEnabled(composeView)
        when (properties.securePolicy) {
            SecureFlagPolicy.SecureOff -> secureFlagEnabled = false
            SecureFlagPolicy.SecureOn -> secureFlagEnabled = true
            SecureFlagPolicy.Inherit -> {}
        }
        // setFlags changes only the bits in the mask, here FLAG_SECURE alone.
        window!!.setFlags(
            if (secureFlagEnabled) {
                WindowManager.LayoutParams.FLAG_SECURE
            } else {
                WindowManager.LayoutParams.FLAG_SECURE.inv()
            },
            WindowManager.LayoutParams.FLAG_SECURE
        )
        dialogLayout.layoutDirection = when (layoutDirection) {
            LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
            LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
        }

        // The window is reset to wrap content only when usePlatformDefaultWidth turns on (false to
        // true); staying true or turning it off leaves the window layout as it is.
        val usePlatformDefaultWidthChanged =
            properties.usePlatformDefaultWidth && !dialogLayout.usePlatformDefaultWidth
        if (usePlatformDefaultWidthChanged) {
            window?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        dialogLayout.usePlatformDefaultWidth = properties.usePlatformDefaultWidth
        // On S and newer the soft input mode is left untouched; below S, fitting windows get the
        // saved adjust mode back and non-fitting ones use adjust-resize.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (properties.decorFitsSystemWindows) {
                window?.setSoftInputMode(softInputMode)
            } else {
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
    }

    override fun cancel() {
        // Prevents the dialog from dismissing itself
        return
    }

    companion object {
        /**
         * Disables clipping for [viewGroup] and all its descendant [ViewGroup]s until we
         * reach a [DialogLayout] (the `ViewGroup` that [ComposeDialog] renders its own content in
         * via [setContentView]).
         */
        @JvmStatic
        fun disableClipping(viewGroup: ViewGroup) {
            viewGroup.clipChildren = false
            // The DialogLayout itself still gets clipChildren false; only its descendants are left
            // alone.
            if (viewGroup is DialogLayout) return

            for (i in 0 until viewGroup.childCount) {
                (viewGroup.getChildAt(i) as? ViewGroup)?.let { disableClipping(it) }
            }
        }
    }
}
