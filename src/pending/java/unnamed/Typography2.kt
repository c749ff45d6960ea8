/*
 * Holds thirteen named text styles and gives them value semantics. The secondary constructor
 * builds each style from TypographyDefaults.defaultTextStyle with a fixed size, weight, letter
 * spacing and line height, and lets callers override six of them. It passes all thirteen through
 * TypographyDefaults.withFontFamily with the single fontFamily argument. equals, hashCode and
 * toString cover the same thirteen fields, so two instances built from equal arguments compare
 * equal.
 */
package unnamed

/**
 * The primary constructor stores the styles exactly as given; only the secondary constructor calls
 * withFontFamily.
 */
class Typography2(
    val h1: TextStyle,
    val h2: TextStyle,
    val h3: TextStyle,
    val h4: TextStyle,
    val h5: TextStyle,
    val h6: TextStyle,
    val subtitle1: TextStyle,
    val subtitle2: TextStyle,
    val body1: TextStyle,
    val body2: TextStyle,
    val button: TextStyle,
    val caption: TextStyle,
    val overline: TextStyle,
) {
    /**
     * Callers may override h2, h6, body1, body2, button and caption, while h1, h3, h4, h5,
     * subtitle1, subtitle2 and overline always use the values written here. An overriding style
     * still passes through withFontFamily together with fontFamily. Default sizes run from 96 sp
     * for h1 through 60, 48, 34, 24 and 20 sp for h2 to h6. They then take 16, 14, 16, 14, 14, 12
     * and 10 sp for subtitle1, subtitle2, body1, body2, button, caption and overline.
     */
    constructor(
        fontFamily: FontFamily = FontFamily.Default,
        h2: TextStyle = TypographyDefaults.defaultTextStyle.copy(
            fontSize = 60.sp,
            fontWeight = FontWeight.LIGHT_DEFAULT,
            letterSpacing = (-0.5).em,
            lineHeight = 72.sp
        ),
        h6: TextStyle = TypographyDefaults.defaultTextStyle.copy(
            fontSize = 20.sp,
            fontWeight = FontWeight.MEDIUM_DEFAULT,
            letterSpacing = 0.15.em,
            lineHeight = 24.sp
        ),
        body1: TextStyle = TypographyDefaults.defaultTextStyle.copy(
            fontSize = 16.sp,
            fontWeight = FontWeight.NORMAL_DEFAULT,
            letterSpacing = 0.5.em,
            lineHeight = 24.sp
        ),
        body2: TextStyle = TypographyDefaults.defaultTextStyle.copy(
            fontSize = 14.sp,
            fontWeight = FontWeight.NORMAL_DEFAULT,
            letterSpacing = 0.25.em,
            lineHeight = 20.sp
        ),
        button: TextStyle = TypographyDefaults.defaultTextStyle.copy(
            fontSize = 14.sp,
            fontWeight = FontWeight.MEDIUM_DEFAULT,
            letterSpacing = 1.25.em,
            lineHeight = 16.sp
        ),
        caption: TextStyle = TypographyDefaults.defaultTextStyle.copy(
            fontSize = 12.sp,
            fontWeight = FontWeight.NORMAL_DEFAULT,
            letterSpacing = 0.4.em,
            lineHeight = 16.sp
        ),
    ) : this(
        h1 = TypographyDefaults.withFontFamily(
            TypographyDefaults.defaultTextStyle.copy(
                fontSize = 96.sp,
                fontWeight = FontWeight.LIGHT_DEFAULT,
                letterSpacing = (-1.5).em,
                lineHeight = 112.sp
            ),
            fontFamily
        ),
        h2 = TypographyDefaults.withFontFamily(h2, fontFamily),
        h3 = TypographyDefaults.withFontFamily(
            TypographyDefaults.defaultTextStyle.copy(
                fontSize = 48.sp,
                fontWeight = FontWeight.NORMAL_DEFAULT,
                letterSpacing = 0.sp,
                lineHeight = 56.sp
            ),
            fontFamily
        ),
        h4 = TypographyDefaults.withFontFamily(
            TypographyDefaults.defaultTextStyle.copy(
                fontSize = 34.sp,
                fontWeight = FontWeight.NORMAL_DEFAULT,
                letterSpacing = 0.25.em,
                lineHeight = 36.sp
            ),
            fontFamily
        ),
        h5 = TypographyDefaults.withFontFamily(
            TypographyDefaults.defaultTextStyle.copy(
                fontSize = 24.sp,
                fontWeight = FontWeight.NORMAL_DEFAULT,
                letterSpacing = 0.sp,
                lineHeight = 24.sp
            ),
            fontFamily
        ),
        h6 = TypographyDefaults.withFontFamily(h6, fontFamily),
        subtitle1 = TypographyDefaults.withFontFamily(
            TypographyDefaults.defaultTextStyle.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.NORMAL_DEFAULT,
                letterSpacing = 0.15.em,
                lineHeight = 24.sp
            ),
            fontFamily
        ),
        subtitle2 = TypographyDefaults.withFontFamily(
            TypographyDefaults.defaultTextStyle.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.MEDIUM_DEFAULT,
                letterSpacing = 0.1.em,
                lineHeight = 24.sp
            ),
            fontFamily
        ),
        body1 = TypographyDefaults.withFontFamily(body1, fontFamily),
        body2 = TypographyDefaults.withFontFamily(body2, fontFamily),
        button = TypographyDefaults.withFontFamily(button, fontFamily),
        caption = TypographyDefaults.withFontFamily(caption, fontFamily),
        overline = TypographyDefaults.withFontFamily(
            TypographyDefaults.defaultTextStyle.copy(
                fontSize = 10.sp,
                fontWeight = FontWeight.NORMAL_DEFAULT,
                letterSpacing = 1.5.em,
                lineHeight = 16.sp
            ),
            fontFamily
        ),
    )

    /**
     * Checks identity first, then type, then each style in declaration order using TextStyle
     * equality, and returns false at the first unequal one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Typography2) return false
        if (h1 != other.h1) return false
        if (h2 != other.h2) return false
        if (h3 != other.h3) return false
        if (h4 != other.h4) return false
        if (h5 != other.h5) return false
        if (h6 != other.h6) return false
        if (subtitle1 != other.subtitle1) return false
        if (subtitle2 != other.subtitle2) return false
        if (body1 != other.body1) return false
        if (body2 != other.body2) return false
        if (button != other.button) return false
        if (caption != other.caption) return false
        if (overline != other.overline) return false
        return true
    }

    /**
     * Folds the thirteen style hashes with the factor 31 in the same order as equals, so instances
     * that are equal under equals get the same hash, and Int overflow simply wraps. For example,
     * with hashes a and b for h1 and h2, the value after two steps is 31*a + b.
     */
    override fun hashCode(): Int {
        var result = h1.hashCode()
        result = 31 * result + h2.hashCode()
        result = 31 * result + h3.hashCode()
        result = 31 * result + h4.hashCode()
        result = 31 * result + h5.hashCode()
        result = 31 * result + h6.hashCode()
        result = 31 * result + subtitle1.hashCode()
        result = 31 * result + subtitle2.hashCode()
        result = 31 * result + body1.hashCode()
        result = 31 * result + body2.hashCode()
        result = 31 * result + button.hashCode()
        result = 31 * result + caption.hashCode()
        result = 31 * result + overline.hashCode()
        return result
    }

    /**
     * The printed name is Typography rather than the class name, and each style is rendered with
     * its own toString.
     */
    override fun toString(): String {
        return "Typography(h1=$h1, h2=$h2, h3=$h3, h4=$h4, h5=$h5, h6=$h6, subtitle1=$subtitle1, " +
                "subtitle2=$subtitle2, body1=$body1, body2=$body2, button=$button, caption=$caption, " +
                "overline=$overline)"
    }

}
