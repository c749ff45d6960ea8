/*
 * Drives Android EdgeEffect glows for a Compose OverscrollEffect. applyFling first lets already
 * pulled edges take the delta through the compute*Delta methods, then passes the rest to
 * performFling, then pulls or releases edges with what is left. animateFling does the same for
 * velocities with absorb, and then releases the four edges. Both methods share size, lastOffset
 * and edgesPrimed, and both bypass the edges while size is empty. The draw helpers turn a Canvas
 * so one EdgeEffect paints along a chosen side, and requestRedraw signals changes through
 * dispatchCount.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.widget.EdgeEffect

class AndroidOverscrollEffect(
    context: Context,
    val config: OverscrollConfiguration,
) : OverscrollEffect {

    /**
     * This is the pull position used by applyFling; while it is null, the centre of the area is
     * used instead.
     */
    var lastOffset: Offset? = null

    /**
     * applyFling sets this after priming the edges with zero-delta pulls, and animateFling clears
     * it so the next fling primes them again.
     */
    var edgesPrimed = false

    var pointerId: PointerId? = null

    val bottomEdge: EdgeEffect = EdgeEffectHelper.create(context)
    val rightEdge: EdgeEffect = EdgeEffectHelper.create(context)
    val topEdge: EdgeEffect = EdgeEffectHelper.create(context)
    val leftEdge: EdgeEffect = EdgeEffectHelper.create(context)
    /**
     * Only these four edges are coloured in init, released in releaseAll and checked by
     * isOverscrolled.
     */
    val edgeEffects: List<EdgeEffect> = ListHelper.listOf(arrayOf(topEdge, bottomEdge, leftEdge, rightEdge))

    val trailingEdge: EdgeEffect = EdgeEffectHelper.create(context)
    val leadingEdge: EdgeEffect = EdgeEffectHelper.create(context)

    val startCornerEdge: EdgeEffect = EdgeEffectHelper.create(context)
    val endCornerEdge: EdgeEffect = EdgeEffectHelper.create(context)

    init {
        // The loop runs over edgeEffects only, so the trailing, leading and corner effects are not
        // given the glow colour.
        for (index in 0 until edgeEffects.size) {
            edgeEffects[index].color = androidx.compose.ui.graphics.a.t(config.glowColor)
        }
    }

    var activePointer: Int = -1

    /**
     * requestRedraw increments this counter to signal that the edges changed.
     */
    val dispatchCount = ComposeHelper.mutableIntStateOf(0)

    val isRotateEnabled = true

    // Packed size of the area the edge effects are drawn over
    var size: Long = Size.Zero

    override val modifier: Modifier

    init {
        val sizeChangedBlock = SizeChangedBlock(this)
        // The modifier chains a pointer-input block and a size-changed block, then the draw
        // element, and each is built around this instance so they all share its edge state.
        modifier = androidx.compose.ui.layout.a.k(
            PointerInputHelper.pointerInput(QualifiedValues.INSTANCE, Unit, PointerInputBlock(this, null)),
            sizeChangedBlock,
        ).then(OverscrollDrawElement(this))
    }

    override fun applyFling(
        velocity: Long,
        direction: Int,
        performFling: (Offset) -> Offset,
    ): Long {
        // When size is empty, the whole delta goes to performFling and its result is returned.
        // This also keeps the compute*Delta divisions by width and height from running on that
        // path.
        if (Size.isEmpty(size)) {
            // outer container doesn't have any size
            // that is used to draw the overscroll
            return performFling(Offset(velocity)).packedValue
        } else {
            if (!edgesPrimed) {
                // this is the entry overscroll we hit, we need to prime the
                // effect
                val id = Geometry.offset(Size.getWidth(size) / 2.0f, Size.getHeight(size) / 2.0f)
                if (EdgeEffectHelper.getDistance(topEdge) != 0f) {
                    computeTopDelta(Offset.Zero, id)
                }
                if (EdgeEffectHelper.getDistance(leftEdge) != 0f) {
                    computeLeftDelta(Offset.Zero, id)
                }
                if (EdgeEffectHelper.getDistance(bottomEdge) != 0f) {
                    computeBottomDelta(Offset.Zero, id)
                }
                if (EdgeEffectHelper.getDistance(rightEdge) != 0f) {
                    computeRightDelta(Offset.Zero, id)
                }
                edgesPrimed = true
            }

            // We want to take into consideration the last known location
            // where an overscroll event occurred. If there is none, we will
            // use the center of the overscroll area
            val offset = lastOffset?.packedValue
                ?: Geometry.offset(Size.getWidth(size) / 2.0f, Size.getHeight(size) / 2.0f)

            // Edges that are already pulled take the delta before the scroll does. The y part goes
            // to bottomEdge, or to rightEdge if bottom shows no distance. The x part goes to
            // topEdge, or else to leftEdge.
            var consumedX = 0f
            var consumedY = 0f

            if (Offset.getY(velocity) != 0f) {
                if (EdgeEffectHelper.getDistance(bottomEdge) != 0f) {
                    consumedY = computeBottomDelta(velocity, offset)
                    // An edge whose distance fell to zero after this pull is released so that it
                    // can finish.
                    if (EdgeEffectHelper.getDistance(bottomEdge) == 0f) {
                        bottomEdge.onRelease()
                    }
                } else if (EdgeEffectHelper.getDistance(rightEdge) != 0f) {
                    consumedY = computeRightDelta(velocity, offset)
                    if (EdgeEffectHelper.getDistance(rightEdge) == 0f) {
                        rightEdge.onRelease()
                    }
                }
            }

            if (Offset.getX(velocity) != 0f) {
                if (EdgeEffectHelper.getDistance(topEdge) != 0f) {
                    consumedX = computeTopDelta(velocity, offset)
                    if (EdgeEffectHelper.getDistance(topEdge) == 0f) {
                        topEdge.onRelease()
                    }
                } else if (EdgeEffectHelper.getDistance(leftEdge) != 0f) {
                    consumedX = computeLeftDelta(velocity, offset)
                    if (EdgeEffectHelper.getDistance(leftEdge) == 0f) {
                        leftEdge.onRelease()
                    }
                }
            }

            val deltaConsumed = Geometry.offset(consumedX, consumedY)
            if (!Offset.areEqual(deltaConsumed, Offset.Zero)) {
                requestRedraw()
            }

            // remaining is the delta left after the edges' share, and performFling returns how
            // much of it the scroll used.
            val remaining = Offset.minus(velocity, deltaConsumed)
            val consumed = performFling(Offset(remaining)).packedValue

            // Then apply what is left over
            val flingRemaining = Offset.minus(remaining, consumed)

            // Scroll leftover is pulled into an edge only when direction is 1 and a component is
            // beyond half a pixel. For example, an x leftover of 3.0 goes to topEdge, -3.0 goes to
            // leftEdge, and 0.3 goes to neither.
            var didFlingXOE = false
            if (direction == 1) {
                if (Offset.getX(flingRemaining) > 0.5f) {
                    computeTopDelta(flingRemaining, offset)
                    didFlingXOE = true
                } else if (Offset.getX(flingRemaining) < -0.5f) {
                    computeLeftDelta(flingRemaining, offset)
                    didFlingXOE = true
                }

                if (Offset.getY(flingRemaining) > 0.5f) {
                    computeBottomDelta(flingRemaining, offset)
                    didFlingXOE = true
                } else if (Offset.getY(flingRemaining) < -0.5f) {
                    computeRightDelta(flingRemaining, offset)
                    didFlingXOE = true
                }
            }

            // Unfinished edges are released with the delta: top on negative x, left on positive x,
            // bottom on negative y and right on positive y. absorbedFling turns true if any of
            // those releases leaves its edge finished.
            var absorbedFling = false
            if (!topEdge.isFinished && Offset.getX(velocity) < 0f) {
                EdgeEffectHelper.releaseWithOppositeDelta(topEdge, Offset.getX(velocity))
                absorbedFling = topEdge.isFinished
            }

            if (!leftEdge.isFinished && Offset.getX(velocity) > 0f) {
                EdgeEffectHelper.releaseWithOppositeDelta(leftEdge, Offset.getX(velocity))
                absorbedFling = absorbedFling || leftEdge.isFinished
            }

            if (!bottomEdge.isFinished && Offset.getY(velocity) < 0f) {
                EdgeEffectHelper.releaseWithOppositeDelta(bottomEdge, Offset.getY(velocity))
                absorbedFling = absorbedFling || bottomEdge.isFinished
            }

            if (!rightEdge.isFinished && Offset.getY(velocity) > 0f) {
                EdgeEffectHelper.releaseWithOppositeDelta(rightEdge, Offset.getY(velocity))
                absorbedFling = absorbedFling || rightEdge.isFinished
            }

            if (absorbedFling) {
                requestRedraw()
            } else {
                if (didFlingXOE) {
                    requestRedraw()
                }
            }

            // The consumed amount is the edges' share plus what the scroll used; the leftover
            // pulls above are not counted.
            return Offset.plus(deltaConsumed, consumed)
        }
    }

    /**
     * This is true as soon as any of the four listed edges reports a non-zero distance.
     */
    override val isOverscrolled: Boolean
        get() {
            val effects = edgeEffects
            for (index in 0 until effects.size) {
                if (EdgeEffectHelper.getDistance(effects[index]) != 0f) {
                    return true
                }
            }
            return false
        }

    override suspend fun animateFling(
        velocity: Long,
        animate: suspend (Velocity) -> Velocity,
    ) {
        if (Size.isEmpty(size)) {
            // outer container doesn't have any size
            // that is used to draw the overscroll
            animate(Velocity(velocity))
        } else {
            // Edges that already show a distance take a velocity component through absorb, and
            // that component is held back from animate. Positive x goes to topEdge, negative x to
            // leftEdge, positive y to bottomEdge and negative y to rightEdge.
            val x =
                if (Velocity.getX(velocity) > 0f && EdgeEffectHelper.getDistance(topEdge) != 0f) {
                    EdgeEffectHelper.absorb(topEdge, MathHelper.roundToInt(Velocity.getX(velocity)))
                    Velocity.getX(velocity)
                } else if (Velocity.getX(velocity) < 0f && EdgeEffectHelper.getDistance(leftEdge) != 0f) {
                    // absorb is given a positive amount, so negative velocities are negated after
                    // rounding: -1234.6 rounds to -1235 and is passed as 1235.
                    EdgeEffectHelper.absorb(leftEdge, -MathHelper.roundToInt(Velocity.getX(velocity)))
                    Velocity.getX(velocity)
                } else {
                    0f
                }

            val y =
                if (Velocity.getY(velocity) > 0f && EdgeEffectHelper.getDistance(bottomEdge) != 0f) {
                    EdgeEffectHelper.absorb(bottomEdge, MathHelper.roundToInt(Velocity.getY(velocity)))
                    Velocity.getY(velocity)
                } else if (Velocity.getY(velocity) < 0f && EdgeEffectHelper.getDistance(rightEdge) != 0f) {
                    EdgeEffectHelper.absorb(rightEdge, -MathHelper.roundToInt(Velocity.getY(velocity)))
                    Velocity.getY(velocity)
                } else {
                    0f
                }

            val currentVelocity = ComposeHelper.velocity(x, y)
            if (currentVelocity != Velocity.Zero) {
                requestRedraw()
            }

            val remainingVelocity = Velocity.minus(velocity, currentVelocity)
            // animate receives only what the edges did not take, and it returns the velocity it
            // consumed.
            val consumedVelocity = animate(Velocity(remainingVelocity))

            // Now that we have consumed what we can, let's absorb the remaining
            // in the edges
            val available = Velocity.minus(
                remainingVelocity,
                consumedVelocity.packedValue,
            )

            edgesPrimed = false
            // Velocity that the animation could not use is absorbed by the edge that matches each
            // component's sign, using the same mapping as above.
            if (Velocity.getX(available) > 0f) {
                EdgeEffectHelper.absorb(topEdge, MathHelper.roundToInt(Velocity.getX(available)))
            } else if (Velocity.getX(available) < 0f) {
                EdgeEffectHelper.absorb(leftEdge, -MathHelper.roundToInt(Velocity.getX(available)))
            }

            if (Velocity.getY(available) > 0f) {
                EdgeEffectHelper.absorb(bottomEdge, MathHelper.roundToInt(Velocity.getY(available)))
            } else if (Velocity.getY(available) < 0f) {
                EdgeEffectHelper.absorb(rightEdge, -MathHelper.roundToInt(Velocity.getY(available)))
            }

            if (available != Velocity.Zero) {
                requestRedraw()
            }

            releaseAll()
        }
    }

    /**
     * Each of the four edges is released, and one redraw is requested if at least one of them
     * reports finished afterwards.
     */
    fun releaseAll() {
        var invalidate = false
        for (index in 0 until edgeEffects.size) {
            val edgeEffect = edgeEffects[index]
            edgeEffect.onRelease()
            invalidate = edgeEffect.isFinished || invalidate
        }
        if (invalidate) {
            requestRedraw()
        }
    }

    /**
     * Each draw helper saves the canvas, then rotates and translates it so the effect's top line
     * lies along one side, draws, and restores the canvas. The Boolean returned is
     * EdgeEffect.draw's result, which stays true while the effect needs more frames.
     */
    fun drawBottom(
        drawScope: DrawScope,
        edgeEffect: EdgeEffect,
        canvas: Canvas,
    ): Boolean {
        val restoreCount = canvas.save()
        canvas.rotate(180f)
        val bottomPadding = drawScope.toPx(config.drawPadding.calculateBottomPadding())
        // After the 180° turn, the effect's origin lands at (width, height - bottomPadding), so it
        // draws leftward along the bottom, raised by the padding.
        canvas.translate(-Size.getWidth(size), -Size.getHeight(size) + bottomPadding)
        val invalidate = edgeEffect.draw(canvas)
        canvas.restoreToCount(restoreCount)
        return invalidate
    }

    fun drawLeft(
        drawScope: DrawScope,
        edgeEffect: EdgeEffect,
        canvas: Canvas,
    ): Boolean {
        val restoreCount = canvas.save()
        canvas.rotate(270f)
        // After the 270° turn, the origin lands at (leftPadding, height), and the effect runs up
        // the left side.
        canvas.translate(
            -Size.getHeight(size),
            drawScope.toPx(config.drawPadding.calculateLeftPadding(drawScope.layoutDirection)),
        )
        val invalidate = edgeEffect.draw(canvas)
        canvas.restoreToCount(restoreCount)
        return invalidate
    }

    fun drawRight(
        drawScope: DrawScope,
        edgeEffect: EdgeEffect,
        canvas: Canvas,
    ): Boolean {
        val restoreCount = canvas.save()
        val width = MathHelper.roundToInt(Size.getWidth(size))
        val rightPadding = config.drawPadding.calculateRightPadding(drawScope.layoutDirection)
        canvas.rotate(90f)
        // After the 90° turn, the origin lands at (width - rightPadding, 0), and the effect runs
        // down the right side; width is first rounded to whole pixels.
        canvas.translate(0f, drawScope.toPx(rightPadding) + -width.toFloat())
        val invalidate = edgeEffect.draw(canvas)
        canvas.restoreToCount(restoreCount)
        return invalidate
    }

    /**
     * dispatchCount is incremented only when activePointer equals its current value; otherwise the
     * call has no effect.
     */
    fun requestRedraw() {
        if (isRotateEnabled) {
            val lastValue = activePointer
            val state = dispatchCount
            if (lastValue == state.getIntValue()) {
                state.setIntValue(state.getIntValue() + 1)
            }
        }
    }

    // While the effect still shows a distance, the whole delta counts as consumed
    fun computeBottomDelta(
        velocity: Long,
        offset: Long,
    ): Float {
        // The pull is made relative to the area, using the y delta over the height and the
        // position's x over the width. With a 1000 x 2000 size, a y delta of 100 at x 500 gives
        // 0.05 and 0.5. If the pull yields 0.02 and the distance is then zero, 40 is returned.
        val positionXFraction = Offset.getX(offset) / Size.getWidth(size)
        val bottomVelocityFraction = Offset.getY(velocity) / Size.getHeight(size)
        val deltaDistance = EdgeEffectHelper.pullDistance(bottomEdge, bottomVelocityFraction, positionXFraction)
        val consumedY = Size.getHeight(size) * deltaDistance

        return if (EdgeEffectHelper.getDistance(bottomEdge) != 0f) {
            Offset.getY(velocity)
        } else {
            consumedY
        }
    }

    /**
     * This mirrors computeBottomDelta using the x delta over the width, with the position given as
     * 1 minus the y fraction, so y 200 of 800 passes 0.75.
     */
    fun computeTopDelta(
        velocity: Long,
        offset: Long,
    ): Float {
        val positionYFraction = Offset.getY(offset) / Size.getHeight(size)
        val rightVelocityFraction = Offset.getX(velocity) / Size.getWidth(size)
        val deltaDistance = EdgeEffectHelper.pullDistance(
            topEdge,
            rightVelocityFraction,
            1 - positionYFraction,
        )

        val consumedX = Size.getWidth(size) * deltaDistance
        return if (EdgeEffectHelper.getDistance(topEdge) != 0f) {
            Offset.getX(velocity)
        } else {
            consumedX
        }
    }

    fun computeLeftDelta(
        velocity: Long,
        offset: Long,
    ): Float {
        // The x delta is negated before the pull and the result negated back, so consumedX keeps
        // the delta's sign; the position is the plain y fraction.
        val positionYFraction = Offset.getY(offset) / Size.getHeight(size)
        val leftVelocityFraction = -(Offset.getX(velocity) / Size.getWidth(size))
        val deltaDistance =
            -EdgeEffectHelper.pullDistance(leftEdge, leftVelocityFraction, positionYFraction)
        val consumedX = Size.getWidth(size) * deltaDistance
        return if (EdgeEffectHelper.getDistance(leftEdge) != 0f) {
            Offset.getX(velocity)
        } else {
            consumedX
        }
    }

    fun computeRightDelta(
        velocity: Long,
        offset: Long,
    ): Float {
        // This mirrors computeLeftDelta using the y delta over the height, with the position given
        // as 1 minus the x fraction.
        val positionXFraction = Offset.getX(offset) / Size.getWidth(size)
        val rightVelocityFraction = -(Offset.getY(velocity) / Size.getHeight(size))
        val deltaDistance =
            -EdgeEffectHelper.pullDistance(rightEdge, rightVelocityFraction, 1 - positionXFraction)
        val consumedY = Size.getHeight(size) * deltaDistance

        return if (EdgeEffectHelper.getDistance(rightEdge) != 0f) {
            Offset.getY(velocity)
        } else {
            consumedY
        }
    }
}
