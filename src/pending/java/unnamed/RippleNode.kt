/*
 * Draws a ripple for one node by borrowing a RippleHostView from a RippleContainer view placed
 * under rippleContainer. acquireRipple finds or creates that container. It then gets a host
 * through the container's two-way mapping: an unused host, a newly made one, or one taken over
 * from another ripple in rotation. drawRipple records size and radius, draws the content and state
 * layer, then lets the current host draw onto the native canvas. releaseRipple runs when the node
 * is forgotten or abandoned; it resets the host, clears both map entries and returns the host to
 * the unused list.
 */
package unnamed

import android.view.ViewGroup
import kotlin.math.roundToInt

class RippleNode(
    val bounded: Boolean,
    val radius: Float,
    color: MutableState<Color>,
    alpha: MutableState<RippleAlpha>,
    val rippleContainer: ViewGroup,
) : AbstractRippleNode(alpha, bounded), RememberObserver {

    // Container view that holds the ripple host views
    var container: RippleContainer? = null
    /**
     * Read-only views of the states passed in, so each acquire and draw reads the latest color and
     * alpha.
     */
    val color: State<Color> = color
    val alpha: State<RippleAlpha> = alpha
    // Host view currently drawing this ripple
    val currentHost: SnapshotMutableState<RippleHostView?> =
        SnapshotStates.mutableStateOf<RippleHostView?>(null, StructuralEqualityPolicy.INSTANCE)
    val isVisible: SnapshotMutableState<Boolean> =
        SnapshotStates.mutableStateOf(true, StructuralEqualityPolicy.INSTANCE)

    /**
     * Size from the last drawRipple; stays Size.Zero if acquireRipple runs before any draw, and
     * that value goes to the host.
     */
    var size: Long = Size.Zero
    /**
     * Stays -1 until the first drawRipple sets a pixel radius; acquireRipple passes whatever value
     * is current.
     */
    var radiusOrOriginalRadius = -1
    val invalidateRunnable = InvalidateRunnable(this, 14)

    override fun acquireRipple(interactionSource: InteractionSource, scope: CoroutineScope) {
        // The container lookup runs only while container is null; later calls reuse the stored
        // view.
        var containerView = container
        if (containerView == null) {
            val childCount = rippleContainer.childCount
            for (index in 0 until childCount) {
                val view = rippleContainer.getChildAt(index)
                // Reuse an existing container
                if (view is RippleContainer) {
                    container = view
                    break
                }
            }
            if (container == null) {
                val newContainer = RippleContainer(rippleContainer.context)
                rippleContainer.addView(newContainer)
                container = newContainer
            }
            containerView = container!!
        }
        val mapping = containerView.mapping
        var hostView = mapping.rippleHostMap[this] as RippleHostView?
        if (hostView == null) {
            // Try an unused host first
            hostView = containerView.unusedHostViews.removeFirstOrNull() as RippleHostView?
            val hostToRipple = mapping.hostRippleMap
            val rippleToHost = mapping.rippleHostMap
            if (hostView == null) {
                // A new host is created while claimedHostViews points past the last existing host;
                // once the list has grown that far, the host at that index is taken over instead.
                if (containerView.claimedHostViews > containerView.rippleHostViews.lastIndex) {
                    hostView = RippleHostView(containerView.context)
                    containerView.addView(hostView)
                    containerView.rippleHostViews.add(hostView)
                } else {
                    // Take the host over from the ripple that currently uses it
                    hostView = containerView.rippleHostViews[containerView.claimedHostViews] as RippleHostView
                    val previousRipple = hostToRipple[hostView] as RippleNode?
                    if (previousRipple != null) {
                        previousRipple.currentHost.value = null
                        val previousHost = rippleToHost[previousRipple] as RippleHostView?
                        if (previousHost != null) {
                            hostToRipple.remove(previousHost)
                        }
                        rippleToHost.remove(previousRipple)
                        hostView.reset()
                    }
                }
                // Advance to the next host, wrapping around at the limit
                if (containerView.claimedHostViews < containerView.maxHostViews - 1) {
                    containerView.claimedHostViews++
                } else {
                    containerView.claimedHostViews = 0
                }
            }
            // Both directions are written so that releaseRipple and later takeovers can find the
            // pair from either side.
            rippleToHost[this] = hostView
            hostToRipple[hostView] = this
        }
        // The host gets the size and radius of the most recent draw together with the current
        // color and alpha values.
        hostView.addRipple(
            interactionSource,
            bounded,
            size,
            radiusOrOriginalRadius,
            this.color.value.value,
            this.alpha.value.alpha,
            invalidateRunnable
        )
        // Setting currentHost after addRipple is what lets drawRipple and stopRipple reach this
        // host.
        currentHost.value = hostView
    }

    override fun stopRipple(interactionSource: InteractionSource) {
        // Does nothing when no host is held, as after another ripple has taken this host over.
        val hostViewToRemove = currentHost.value
        hostViewToRemove?.removeRipple()
    }

    fun releaseRipple() {
        // Returns early if acquireRipple never ran, because no container has been found yet.
        val rippleContainer = container ?: return
        currentHost.value = null
        val mapping = rippleContainer.mapping
        val hostView = mapping.rippleHostMap[this] as RippleHostView?
        if (hostView != null) {
            hostView.reset()
            val host = mapping.rippleHostMap.remove(this)
            if (host != null) mapping.hostRippleMap.remove(host)
            // Can be reused again, mark it as available
            rippleContainer.unusedHostViews.add(hostView)
        }
    }

    override fun drawRipple(scope: ContentDrawScope) {
        // Throws ClassCastException unless the scope is a DrawScopeWrapper, whose inner drawScope
        // supplies the size and canvas.
        val drawScope = scope as DrawScopeWrapper
        size = drawScope.drawScope.getSize()
        val rippleRadius = radius
        // A NaN radius is computed from the draw size and bounded, then rounded; otherwise the
        // given value is rounded to pixels, so 10 at density 2.0 gives 20.
        radiusOrOriginalRadius = if (rippleRadius.isNaN()) {
            RippleRadius.getRippleRadius(scope, bounded, drawScope.drawScope.getSize()).roundToInt()
        } else {
            drawScope.roundToPx(rippleRadius)
        }
        val color = this.color.value.value
        val alpha = this.alpha.value.alpha

        // Content is drawn first so that the state layer and the host's ripple paint over it.
        drawScope.drawContent()
        drawStateLayer(scope, rippleRadius, color)

        val canvas = drawScope.drawScope.drawContext.canvas
        // Read so that drawing observes this state
        isVisible.value
        val host = currentHost.value
        if (host != null) {
            host.updateRipple(
                drawScope.drawScope.getSize(),
                radiusOrOriginalRadius,
                color,
                alpha
            )
            // The host draws onto the platform canvas that backs the Compose canvas.
            host.draw(AndroidCanvas.getNativeCanvas(canvas))
        }
    }

    /**
     * Abandoning and forgetting both release the host so it goes back to the container's unused
     * list.
     */
    override fun onAbandoned() {
        releaseRipple()
    }

    override fun onForgotten() {
        releaseRipple()
    }

    override fun onRemembered() {
    }
}
