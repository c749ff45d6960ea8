/*
 * Holds fifteen text styles, in display, headline, title, body and label groups with a large,
 * medium and small size each. It gives them value semantics: equality, hash and text form all
 * cover the fifteen styles.
 */
package unnamed

class Typography(
    val displayLarge: TextStyle,
    val displayMedium: TextStyle,
    val displaySmall: TextStyle,
    val headlineLarge: TextStyle,
    val headlineMedium: TextStyle,
    val headlineSmall: TextStyle,
    val titleLarge: TextStyle,
    val titleMedium: TextStyle,
    val titleSmall: TextStyle,
    val bodyLarge: TextStyle,
    val bodyMedium: TextStyle,
    val bodySmall: TextStyle,
    val labelLarge: TextStyle,
    val labelMedium: TextStyle,
    val labelSmall: TextStyle,
) {

    /**
     * Compares the styles in declaration order and returns false at the first mismatch, so two
     * instances are equal only when all fifteen styles are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Typography) return false
        if (displayLarge != other.displayLarge) return false
        if (displayMedium != other.displayMedium) return false
        if (displaySmall != other.displaySmall) return false
        if (headlineLarge != other.headlineLarge) return false
        if (headlineMedium != other.headlineMedium) return false
        if (headlineSmall != other.headlineSmall) return false
        if (titleLarge != other.titleLarge) return false
        if (titleMedium != other.titleMedium) return false
        if (titleSmall != other.titleSmall) return false
        if (bodyLarge != other.bodyLarge) return false
        if (bodyMedium != other.bodyMedium) return false
        if (bodySmall != other.bodySmall) return false
        if (labelLarge != other.labelLarge) return false
        if (labelMedium != other.labelMedium) return false
        if (labelSmall != other.labelSmall) return false
        return true
    }

    /**
     * The hash stays consistent with equals because it reads the same fifteen styles that equals
     * compares.
     */
    override fun hashCode(): Int {
        // Each style's hash is folded into the running result
        var result = displayLarge.hashCode() * 31
        result = ComposeUtils.combineHash(displayMedium, result, 31)
        result = ComposeUtils.combineHash(displaySmall, result, 31)
        result = ComposeUtils.combineHash(headlineLarge, result, 31)
        result = ComposeUtils.combineHash(headlineMedium, result, 31)
        result = ComposeUtils.combineHash(headlineSmall, result, 31)
        result = ComposeUtils.combineHash(titleLarge, result, 31)
        result = ComposeUtils.combineHash(titleMedium, result, 31)
        result = ComposeUtils.combineHash(titleSmall, result, 31)
        result = ComposeUtils.combineHash(bodyLarge, result, 31)
        result = ComposeUtils.combineHash(bodyMedium, result, 31)
        result = ComposeUtils.combineHash(bodySmall, result, 31)
        result = ComposeUtils.combineHash(labelLarge, result, 31)
        result = ComposeUtils.combineHash(labelMedium, result, 31)
        // The last style's hash is added directly instead of being passed to combineHash with 31.
        return labelSmall.hashCode() + result
    }

    override fun toString(): String {
        // Lists every style by field name in declaration order, using each TextStyle's own
        // toString.
        return "Typography(displayLarge=$displayLarge, displayMedium=$displayMedium,displaySmall=$displaySmall, " +
            "headlineLarge=$headlineLarge, headlineMedium=$headlineMedium, headlineSmall=$headlineSmall, " +
            "titleLarge=$titleLarge, titleMedium=$titleMedium, titleSmall=$titleSmall, bodyLarge=$bodyLarge, " +
            "bodyMedium=$bodyMedium, bodySmall=$bodySmall, labelLarge=$labelLarge, labelMedium=$labelMedium, " +
            "labelSmall=$labelSmall)"
    }
}
