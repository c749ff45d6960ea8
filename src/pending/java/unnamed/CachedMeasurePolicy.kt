/*
 * Measures a text field by reusing the cached text layout when nothing that affects layout has
 * changed, and otherwise laying the text out again from the shared input. The previous result is
 * read without snapshot observation and compared field by field with the current input and
 * constraints. It is then either reused with new constraints or replaced. A changed result is
 * stored back, reported and followed by a measure update, and baselines and a minimum height are
 * published on every pass.
 */
package unnamed

internal class CachedMeasurePolicy(
	private val state: TextLayoutHolder,
	private val onMeasured: (TextLayoutResult) -> Unit,
	private val measureScope: TextFieldValue,
	private val placementScope: PlacementScope,
	private val density: Density,
	private val intrinsicMode: Int
) : MeasurePolicy {
	override fun maxIntrinsicHeight(scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, height: Int): Int {
		return ComposeUtils.maxIntrinsicHeightMulti(this, scope, measurables, height)
	}

	/**
	 * Reads intrinsics from the shared input after syncing its layout direction, so
	 * layoutIntrinsics must have run first or this throws.
	 */
	override fun maxIntrinsicWidth(scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, height: Int): Int {
		val layoutDirection = (scope as NodeCoordinator).layoutNode.layoutDirection
		state.input.updateLayoutDirection(layoutDirection)

		val intrinsics = state.input.intrinsics ?: throw IllegalStateException("layoutIntrinsics must be called first")
		return intrinsics.maxIntrinsicWidth().toIntPx()
	}

	override fun minIntrinsicHeight(scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, width: Int): Int {
		return ComposeUtils.minIntrinsicHeightMulti(this, scope, measurables, width)
	}

	override fun minIntrinsicWidth(scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, height: Int): Int {
		return ComposeUtils.minIntrinsicWidthMulti(this, scope, measurables, height)
	}

	override fun measure(scope: MeasureScope, measurables: List<Measurable>, constraints: Long): MeasureResult {
		// Read the previous result inside a non-observable snapshot
		val snapshot = SnapshotSupport.createNonObservableSnapshot()
		// Nested finally blocks restore the previous snapshot and dispose the temporary one even
		// if reading fails.
		val layoutResult = try {
			val previous = snapshot.makeCurrent()
			try {
				state.cachedResult?.result
			} finally {
				StateSnapshot.restoreCurrent(previous)
			}
		} finally {
			snapshot.dispose()
		}
		val layoutInput = state.input
		val layoutDirection = scope.layoutDirection
		val overflow = layoutInput.overflow
		val softWrap = layoutInput.softWrap
		val maxLines = layoutInput.maxLines

		val cachedResult = (if (layoutResult != null) {
			val multiParagraph = layoutResult.multiParagraph
			if (!multiParagraph.intrinsics.hasStaleResolvedFonts()) {
				val previousInput = layoutResult.layoutInput
				if (previousInput.text == layoutInput.text && previousInput.style.hasSameLayoutAffectingAttributes(layoutInput.style) && previousInput.placeholders == layoutInput.placeholders && previousInput.maxLines == maxLines && previousInput.softWrap == softWrap && previousInput.overflow.sameOverflow(overflow) && previousInput.density == layoutInput.density && previousInput.layoutDirection == layoutDirection && previousInput.fontFamilyResolver == layoutInput.fontFamilyResolver) {
					val minWidth = constraints.minWidth
					val previousConstraints = previousInput.constraints
					// Min width must match; when the text neither soft-wraps nor uses the overflow
					// mode that sets ellipsis, max width and min height may differ.
					if (minWidth == previousConstraints.minWidth && (!softWrap && !overflow.sameOverflow(2) || constraints.maxWidth == previousConstraints.maxWidth && constraints.minHeight == previousConstraints.minHeight)) {
						// Reuses the old paragraph but records the current style and constraints
						// in the new input.
						val input = TextLayoutInput(previousInput.text, layoutInput.style, previousInput.placeholders, previousInput.maxLines, previousInput.softWrap, previousInput.overflow, previousInput.density, previousInput.layoutDirection, previousInput.fontFamilyResolver, constraints)
						val size = constraints.constrain(PackedSize2.pack(multiParagraph.width.toIntPx(), multiParagraph.height.toIntPx()))
						TextLayoutResult(input, multiParagraph, size)
					} else {
						null
					}
				} else {
					null
				}
			} else {
				null
			}
		} else {
			null
		}) ?: run {
			layoutInput.updateLayoutDirection(layoutDirection)
			val minWidth = constraints.minWidth
			// Width is bounded only when wrapping or that overflow mode applies and the constraint
			// has a bounded width; otherwise the text lays out unbounded.
			var width = if ((softWrap || overflow.sameOverflow(2)) && constraints.hasBoundedWidth) {
				constraints.maxWidth
			} else {
				Int.MAX_VALUE
			}
			// Without soft wrap, that overflow mode limits the text to one line.
			val finalMaxLines = if (!softWrap && overflow.sameOverflow(2)) {
				1
			} else {
				maxLines
			}
			// When min and max width differ, the width is recomputed with lerpInt from the maximum
			// intrinsic width.
			if (minWidth != width) {
				val intrinsics = layoutInput.intrinsics ?: throw IllegalStateException("layoutIntrinsics must be called first")
				val maxIntrinsicWidth = intrinsics.maxIntrinsicWidth().toIntPx()
				width = Lerp.lerpInt(maxIntrinsicWidth, minWidth, width)
			}
			val intrinsics2 = layoutInput.intrinsics ?: throw IllegalStateException("layoutIntrinsics must be called first")
			val paragraphConstraints = createConstraints(width, constraints.minHeight, 5)
			val ellipsis = overflow.sameOverflow(2)
			val multiParagraphLayout = MultiParagraphLayout(intrinsics2, paragraphConstraints, finalMaxLines, ellipsis)
			val size = constraints.constrain(PackedSize2.pack(multiParagraphLayout.width.toIntPx(), multiParagraphLayout.height.toIntPx()))
			TextLayoutResult(TextLayoutInput(layoutInput.text, layoutInput.style, layoutInput.placeholders, layoutInput.maxLines, layoutInput.softWrap, layoutInput.overflow, layoutInput.density, layoutDirection, layoutInput.fontFamilyResolver, constraints), multiParagraphLayout, size)
		}
		val packedValue = cachedResult.size
		// When the result differs from the cached one, it is stored, dirty is cleared, onMeasured
		// runs and the measure update follows, in that order.
		if (layoutResult != cachedResult) {
			state.resultState.value = CachedResult(cachedResult)
			state.dirty = false
			onMeasured(cachedResult)
			state.updateMeasure(measureScope, placementScope)
		}
		// Mode 1 uses the first line's top as the minimum height, converted to Dp; other modes
		// publish zero.
		val minHeightPx = if (intrinsicMode == 1) cachedResult.lineTop(0).toIntPx() else 0
		val minHeight = density.toDp(minHeightPx)
		state.densityState.value = Dp(minHeight)
		val firstLine = MathUtils.roundToInt(cachedResult.firstBaseline)
		val lastLine = MathUtils.roundToInt(cachedResult.lastBaseline)
		val lines = arrayOf(
			AlignmentLines.FirstBaseline to firstLine,
			AlignmentLines.LastBaseline to lastLine
		)
		// The packed size holds the width in the upper 32 bits and the height in the lower 32, so
		// width 100 and height 20 unpack from (100 shl 32) or 20.
		return scope.layout((packedValue shr 32).toInt(), (packedValue and 4294967295L).toInt(), mapOf(*lines), ComposeUIMainHelper.EmptyPlacementBlock)
	}
}
