package unnamed

import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import java.util.UUID

object PopupHost {

    /**
     * Test tag handed to every popup created by [PopupContent].
     */
    val LocalPopupTestTag = compositionLocalOf { "" }

    /**
     * Shows [content] in a popup placed by [state] and keeps the popup in sync with the given parameters.
     */
    @Composable
    fun PopupContent(
        state: PopupState,
        onDismissRequest: (() -> Unit)? = null,
        properties: PopupProperties = PopupProperties(),
        content: @Composable () -> Unit
    ) {
        val view = LocalView.current
        val density = LocalDensity.current
        val testTag = LocalPopupTestTag.current
        val layoutDirection = LocalLayoutDirection.current
        val parentComposition = rememberCompositionContext()
        val updatedContent = rememberUpdatedState(content)
        // rememberSaveable keeps the same id across saved-state restoration, such as recreation.
        val uniqueId = rememberSaveable { UUID.randomUUID() }
        // The popup is created once. Its content reads updatedContent, so new content lambdas
        // apply without rebuilding it.
        val popupId = remember {
            PopupId(onDismissRequest, properties, testTag, view, density, state, uniqueId).apply {
                setContent(parentComposition) {
                    updatedContent.value()
                }
            }
        }

        // The composition is disposed before the popup is dismissed.
        DisposableEffect(popupId) {
            popupId.show()
            popupId.updateParameters(onDismissRequest, properties, testTag, layoutDirection)
            onDispose {
                popupId.disposeComposition()
                popupId.dismiss()
            }
        }

        // This runs after every successful recomposition and pushes the latest parameters to the
        // open popup.
        SideEffect {
            popupId.updateParameters(onDismissRequest, properties, testTag, layoutDirection)
        }

        // A new state replaces the position provider and repositions the popup immediately.
        DisposableEffect(state) {
            popupId.positionProvider = state
            popupId.updatePosition()
            onDispose {}
        }

        // Tracking runs for as long as popupId stays in the composition and is cancelled with it.
        LaunchedEffect(popupId) {
            popupId.trackPosition()
        }

        // Empty layout that only reports where the popup's anchor is placed
        Layout(
            content = {},
            modifier = Modifier.onGloballyPositioned { coordinates ->
                popupId.updateParentLayoutCoordinates(coordinates)
            },
            measurePolicy = MeasurePolicy { _, _ ->
                popupId.parentLayoutDirection = layoutDirection
                // Zero size, so the anchor takes up no space in its parent.
                layout(0, 0) {}
            }
        )
    }

    /**
     * Returns true if the root window of [view] has FLAG_SECURE set, false otherwise.
     */
    fun isSecureWindow(view: View): Boolean {
        // If the root's layout params are missing or are not WindowManager params, the result is
        // false.
        val flags = (view.rootView.layoutParams as? WindowManager.LayoutParams)?.flags
        return if (flags != null) {
            (flags and WindowManager.LayoutParams.FLAG_SECURE) != 0
        } else {
            false
        }
    }
}
