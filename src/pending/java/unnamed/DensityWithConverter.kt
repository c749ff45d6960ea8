/*
 * A Density whose sp-to-dp conversions go through a FontScaleConverter. toDp accepts only Sp-typed
 * packed values and throws IllegalStateException otherwise; it passes the numeric part to the
 * converter. toSp packs the converter's result with the Sp type. Equality and hashing cover
 * density, fontScale and converter.
 */
package unnamed

/**
 * [Density] implementation with custom implementation for [TextUnit]
 */
class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    private val converter: FontScaleConverter
) : Density {
    override fun roundToPx(value: Long): Int = throw NullPointerException()
    override fun toDp(value: Long): Float {
        // 4294967296L is the packed Sp unit type
        check(textUnitTypeEquals(textUnitType(value), 4294967296L)) {
            "Only Sp can convert to Px"
        }
        return converter.convertSpToDp(textUnitValue(value))
    }

    override fun toSp(value: Float): Long =
        packTextUnit(4294967296L, converter.convertDpToSp(value))

    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + fontScale.hashCode()
        result = 31 * result + converter.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DensityWithConverter) return false
        // compareTo treats NaN as equal to itself and tells 0.0 apart from -0.0, which matches
        // Float.hashCode.
        if (density.compareTo(other.density) != 0) return false
        if (fontScale.compareTo(other.fontScale) != 0) return false
        if (converter != other.converter) return false
        return true
    }

    override fun toString(): String {
        return "DensityWithConverter(density=$density, fontScale=$fontScale, converter=$converter)"
    }

}
