/*
 * Runs one of three text-substitution actions on an AnnotatedTextNode, chosen by kind. Kind 0
 * builds a layout snapshot from the owner's current layout cache and appends it to the given list.
 * Kind 1 stores new substituted text, either resetting the existing cache or creating the
 * substitution state and its cache. Any other kind switches between original and substituted text.
 * Each action returns a Boolean telling whether it did anything, and kinds 1 and above invalidate
 * the owner so it redraws.
 */
package unnamed

class StateUpdateFunction(
    val owner: AnnotatedTextNode, val kind: Int
) : ArityLambda(1), Function1<Any?, Any?> {
    /**
     * kind is fixed per instance, and anyState is cast to a different type per kind, so passing
     * the wrong type throws ClassCastException.
     */
    override operator fun invoke(anyState: Any?): Any? {
        when (kind) {
            // adds the current text layout to the given list, if one can be built
            0 -> {
                val list = anyState as MutableList<Any?>
                val cache = owner.currentLayoutCache()
                val colorSource = owner.colorSource
                // The color is the fixed color when colorSource is set, and that source has to be
                // a FixedColorSource or the cast fails; otherwise it stays unspecified.
                val mergedStyle = TextStyleSpec.withOverrides(
                    0, 16777214,
                    if (colorSource != null) (colorSource as FixedColorSource).color else ColorValues.unspecified,
                    0L, 0L, 0L, owner.style, null, null, null, null
                )
                val w: TextLayoutSnapshot? = run {
                    // A snapshot needs layoutDirection, density, paragraph and paragraphIntrinsics
                    // all set; if any is null nothing is added and the call returns false.
                    cache.layoutDirection?.let { layoutDirection ->
                        cache.density?.let { density ->
                            val text = AnnotatedString(cache.text)
                            if (cache.paragraph != null && cache.paragraphIntrinsics != null) {
                                val constraints = ConstraintsUtil.copy(cache.prevConstraints, 0, 0, 0, 0, 10)
                                val placeholders = EmptyPlaceholders.instance
                                val layoutInput = TextLayoutInput(
                                    text, mergedStyle, placeholders, cache.maxLines, cache.softWrap,
                                    cache.overflow, density, layoutDirection, cache.fontResolver, constraints
                                )
                                TextLayoutSnapshot(
                                    layoutInput,
                                    MultiParagraphLayout(
                                        MultiParagraphMeasure(text, mergedStyle, placeholders, density, cache.fontResolver),
                                        constraints, cache.maxLines, OverflowKinds.isSame(cache.overflow, 2)
                                    ),
                                    cache.layoutSize
                                )
                            } else {
                                null
                            }
                        }
                    }
                }
                w?.let {
                    list.add(it)
                }
                return w != null
            }

            // replaces the shown text with the given one
            1 -> {
                val newText = anyState as AnnotatedString
                val searchMatches = newText.text
                owner.textSubstitution()?.let { layout ->
                    if (searchMatches != layout.substitution) {
                        layout.substitution = searchMatches
                        // Clearing the paragraph, intrinsics, direction, cached sizes and
                        // constraints makes the next layout measure the new text from scratch;
                        // when layoutCache is null only the stored text changes.
                        layout.layoutCache?.apply {
                            text = searchMatches
                            style = owner.style
                            fontResolver = owner.fontResolver
                            overflow = owner.overflow
                            softWrap = owner.softWrap
                            maxLines = owner.maxLines
                            minLines = owner.minLines
                            paragraph = null
                            paragraphIntrinsics = null
                            layoutDirection = null
                            cachedWidth = -1
                            cachedHeight = -1
                            prevConstraints = ConstraintsBuilder.create(0, 0)
                            layoutSize = SizePacking.pack(0, 0)
                            didOverflow = false
                        }
                    }
                } ?: run {
                    // On the first substitution the original text is kept beside the new one, and
                    // a fresh cache takes the owner's current settings and density before the
                    // state is published.
                    val state = TextSubstitution(owner.originalText, searchMatches)
                    val cache = ParagraphCache(
                        searchMatches, owner.style, owner.fontResolver, owner.overflow,
                        owner.softWrap, owner.maxLines, owner.minLines
                    )
                    cache.updateDensity(owner.currentLayoutCache().density)
                    state.layoutCache = cache
                    owner.substitutionState.setValue(state)
                }
                CoroutineUtils.invalidateSemantics(owner)
                // Returns true whether or not the text actually changed.
                return true
            }

            // switches between the original and the substituted text
            else -> {
                val showSubstitution = anyState as Boolean
                // Without a substitution there is nothing to switch, so it returns false and
                // invalidates nothing.
                return if (owner.textSubstitution() == null) {
                    false
                } else {
                    owner.textSubstitution()?.showingSubstitution = showSubstitution
                    // Switching text can change semantics, size and drawing, so all three are
                    // invalidated.
                    CoroutineUtils.invalidateSemantics(owner)
                    CoroutineUtils.invalidateMeasurement(owner)
                    CoroutineUtils.invalidateDraw(owner)
                    true
                }
            }
        }
    }
}
