/*
 * Applies one of three updates to a ChatViewModel, chosen by mode. Mode 0 copies the current
 * layout result with a style derived from the owner's color and style, adds it to the given list
 * and reports whether a copy was made. Mode 1 applies new annotated text to the existing chat
 * state, or creates one, then invalidates state. Any other mode sets the expanded flag and
 * invalidates state, layout and drawing, returning false when no chat state exists.
 */
package unnamed

class StateUpdateAction(
    val owner: ChatViewModel,
    val mode: Int,
) : LambdaBase(1), Function1<Any?, Any?> {
    override operator fun invoke(argument: Any?): Any? =
        when (mode) {
            0 -> {
                val list = argument as MutableList<Any?>
                val currentResult = owner.currentLayout().layoutResult
                val copiedResult = if (currentResult != null) {
                    val input = currentResult.input
                    val colorSource = owner.colorSource
                    // When colorSource is null the color falls back to Offset.Unspecified.
                    val color = if (colorSource != null) (colorSource as SolidColorSource).color else Offset.Unspecified
                    // The copy passes the current paragraph and size through unchanged; only the
                    // text style in its input differs.
                    val result = TextLayoutResult(TextLayoutInput(input.text, TextStyle.derive(0, 16777214, color, 0L, 0L, 0L, owner.style, null, null, null, null), input.placeholders, input.maxLines, input.softWrap, input.overflow, input.density, input.layoutDirection, input.fontFamilyResolver, input.constraints), currentResult.paragraph, currentResult.size)
                    list.add(result)
                    result
                } else null
                // False when there is no current layout result, in which case the list is left
                // untouched.
                copiedResult != null
            }
            1 -> {
                val annotatedString = argument as AnnotatedString
                owner.chatState()?.let { chatViewState ->
                    if (annotatedString != chatViewState.text) {
                        chatViewState.text = annotatedString
                        chatViewState.layout?.let { paragraphLayoutState ->
                            paragraphLayoutState.text = annotatedString
                            paragraphLayoutState.style = owner.style
                            paragraphLayoutState.fontFamilyResolver = owner.fontFamilyResolver
                            paragraphLayoutState.minLines = owner.minLines
                            paragraphLayoutState.softWrap = owner.softWrap
                            paragraphLayoutState.overflow = owner.overflow
                            paragraphLayoutState.maxLines = owner.maxLines
                            paragraphLayoutState.placeholders = owner.placeholders
                            // Drop cached measurements so the next layout pass recomputes them
                            paragraphLayoutState.measuredIntrinsics = null
                            paragraphLayoutState.lastLayout = null
                            // -1 marks the cached width and height as unset.
                            paragraphLayoutState.cachedInputWidth = -1
                            paragraphLayoutState.cachedHeight = -1
                        }
                    }
                } ?: run {
                    // With no chat state yet, a fresh state and paragraph layout are built from
                    // the owner's current settings and published through viewStateHolder.
                    val chatViewState2 = ChatViewState(owner.text, annotatedString)
                    chatViewState2.layout = ParagraphLayoutState(annotatedString, owner.style, owner.fontFamilyResolver, owner.minLines, owner.softWrap, owner.overflow, owner.maxLines, owner.placeholders).apply {
                        // The new layout state takes the resolver of the owner's current layout.
                        bindResolver(owner.currentLayout().resolver)
                    }
                    owner.viewStateHolder.value = chatViewState2
                }
                // Invalidation runs on both paths, and this mode always returns true.
                NodeUpdates.invalidateState(owner)
                true
            }
            else -> {
                val booleanValue = argument as Boolean
                if (owner.chatState() == null) {
                    false
                } else {
                    owner.chatState()?.isExpanded = booleanValue
                    NodeUpdates.invalidateState(owner)
                    // Layout and drawing are invalidated too, not only state.
                    NodeUpdates.invalidateLayout(owner)
                    NodeUpdates.invalidateDrawing(owner)
                    true
                }
            }
        }
}
