/*
 * Value key for a typeface lookup, built from family, weight, style, synthesis and a loader cache
 * key. Equality compares style and synthesis through their matches helpers and the rest with
 * equals. toString prints style and synthesis through asString.
 */
package unnamed

/**
 * @param fontFamily FontFamily instance
 * @param fontStyle [FontStyle] for given font
 */
class TypefaceRequest(
    @JvmField val fontFamily: FontFamily?,
    @JvmField val fontWeight: FontWeight,
    @JvmField val fontStyle: Int,
    @JvmField val fontSynthesis: Int,
    @JvmField val resourceLoaderCacheKey: Any?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypefaceRequest) return false
        return fontFamily == other.fontFamily &&
                fontWeight == other.fontWeight &&
                FontStyle.matches(fontStyle, other.fontStyle) &&
                FontSynthesis.matches(fontSynthesis, other.fontSynthesis)
                && resourceLoaderCacheKey == other.resourceLoaderCacheKey
    }

    override fun hashCode(): Int {
        // A null family or cache key adds 0, since Kotlin's hashCode on a null receiver gives 0;
        // weight adds its numeric weight.
        var result = fontFamily?.hashCode() ?: 0
        result = 31 * result + fontWeight.weight
        result = 31 * result + fontStyle
        result = 31 * result + fontSynthesis
        result = 31 * result + resourceLoaderCacheKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "TypefaceRequest(" +
                "fontFamily=$fontFamily, " +
                "fontWeight=$fontWeight, " +
                "fontStyle=${FontStyle.asString(fontStyle)}, " +
                "fontSynthesis=${FontSynthesis.asString(fontSynthesis)}, " +
                "resourceLoaderCacheKey=$resourceLoaderCacheKey)"
    }
}
