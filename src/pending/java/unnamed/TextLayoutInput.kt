/*
 * Bundles every input of one text layout as a data class. Two inputs are equal only when all ten
 * properties match, including the packed overflow Int and constraints Long.
 */
package unnamed

data class TextLayoutInput(
    val text: AnnotatedString,
    val style: TextStyle,
    val placeholders: List<Any>,
    val maxLines: Int,
    val softWrap: Boolean,
    val overflow: Int,
    val density: Density,
    val layoutDirection: LayoutDirection,
    val fontFamilyResolver: FontFamilyResolver,
    val constraints: Long
) {
    // overflow and constraints are packed values, so they are printed in their readable form
    override fun toString(): String =
        "TextLayoutInput(text=$text, style=$style, placeholders=$placeholders, maxLines=$maxLines, softWrap=" +
            "$softWrap, overflow=${OverflowFormat.describe(overflow)}, density=$density, layoutDirection=" +
            "$layoutDirection, fontFamilyResolver=$fontFamilyResolver, constraints=" +
            "${ConstraintsFormat.describe(constraints)})"
}
