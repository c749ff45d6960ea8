/*
 * Compose ripple indication that chooses its node type from the view hosting the composition. On
 * each composition it resolves the color, either explicit or the theme default, and the theme's
 * alpha into updated states. It then walks up to the nearest ViewGroup and remembers an edit-mode
 * node when that group is in edit mode, or a view-backed node otherwise. A launched effect
 * forwards every interaction from the source to the node. Equality covers the three constructor
 * values, so equal indications reuse remembered nodes.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp

/**
 * Ripple [Indication] that creates an edit-mode instance or a view-backed instance, depending on
 * the nearest [ViewGroup] hosting the composition.
 *
 * @param bounded Whether the ripple is bounded to its container.
 * @param radius The ripple radius.
 * @param defaultColor The ripple color; if it is [Color.Unspecified], the theme's default color is used.
 */
@Suppress("Deprecation")
abstract class RippleIndication(
    private val bounded: Boolean,
    private val radius: Dp,
    private val defaultColor: State<Color>,
) : Indication {

    @Composable
    final override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
        val theme = LocalRippleTheme.current
        // Color.Unspecified falls back to the theme's default. The theme is read on each
        // composition, so theme changes take effect.
        val color = if (defaultColor.value != Color.Unspecified) defaultColor.value else theme.defaultColor()

        // rememberUpdatedState keeps one State whose value is refreshed, so remembered nodes see
        // new colors and alpha without being recreated.
        val colorState = rememberUpdatedState(color)
        val rippleAlphaState = rememberUpdatedState(theme.rippleAlpha())

        // Walk up from the composition's view to the nearest ViewGroup.
        var view: Any = LocalView.current
        // LocalView may be a plain View. The walk stops at the first ViewGroup, and require throws
        // IllegalArgumentException if the chain reaches a parent that is not a View, such as the
        // null parent of a detached view.
        while (view !is ViewGroup) {
            val parent = (view as View).parent
            require(parent is View) {
                "Couldn't find a valid parent for $view. Are you overriding LocalView and providing a View that is not attached to the view hierarchy?"
            }
            view = parent
        }
        val container = view as ViewGroup

        val instance = if (container.isInEditMode) {
            // Keyed on the source and this indication, so a new source or a non-equal indication
            // creates a fresh node. The container is not a key because the edit-mode node is not
            // given it.
            remember(interactionSource, this) {
                EditModeRippleNode(
                    bounded,
                    radius,
                    colorState,
                    rippleAlphaState,
                )
            }
        } else {
            // The container is a key here because this node receives it, so a different host
            // ViewGroup creates a new node.
            remember(interactionSource, this, container) {
                RippleNode(
                    bounded,
                    radius.value,
                    colorState,
                    rippleAlphaState,
                    container,
                )
            }
        }

        // Restarts when the node or the source changes, which cancels the old collection. Each
        // interaction is handled in this effect's coroutine scope.
        LaunchedEffect(instance, interactionSource) {
            interactionSource.interactions.collect { interaction ->
                instance.handleInteraction(interaction, this)
            }
        }

        return instance
    }

    /**
     * Compares defaultColor through the State's own equals, not its current color. It checks the
     * same fields that hashCode combines.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RippleIndication) return false
        if (bounded != other.bounded) return false
        if (radius != other.radius) return false
        if (defaultColor != other.defaultColor) return false
        return true
    }

    override fun hashCode(): Int {
        var result = bounded.hashCode()
        // Uses the usual multiply-by-31 combination of the three fields checked in equals.
        result = 31 * result + radius.hashCode()
        result = 31 * result + defaultColor.hashCode()
        return result
    }
}
