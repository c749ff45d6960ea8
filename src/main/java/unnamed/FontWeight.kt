package unnamed

import android.net.connectivity.com.android.net.module.util.CollectionUtils
/**
 * Font weight on the OpenType weight scale.
 * Valid values are `1 to 1000` inclusive. Higher number represents weightier font.
 */
class FontWeight(val weight: Int) : Comparable<FontWeight> {
    /**
     * This runs for every instance, the constants included, so 0 or 1001 throws
     * IllegalArgumentException at construction.
     */
    init {
        require(weight in 1..1000) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }

    /**
     * Ordering is by number only, so WEIGHT_NORMAL (400) sorts before WEIGHT_BOLD (700). This
     * agrees with equals.
     */
    override fun compareTo(other: FontWeight): Int = weight.compareTo(other.weight)

    /**
     * Equality is by weight alone, so a new FontWeight(400) equals WEIGHT_NORMAL.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FontWeight) {
            return false
        }
        return weight == other.weight
    }

    /**
     * The weight itself is the hash, so equal weights always hash alike.
     */
    override fun hashCode(): Int = weight

    override fun toString(): String = "FontWeight(weight=$weight)"

    /**
     * The aliases refer to the same instances as the WEIGHT_ constants. ALL_WEIGHTS holds nine
     * weights, ascending from 100 to 900 in steps of 100.
     */
    companion object {
        /**
         * Thin, the least thick
         */
        @JvmField
        val WEIGHT_THIN: FontWeight = FontWeight(weight = 100)

        /**
         * Extra light weight
         */
        @JvmField
        val WEIGHT_EXTRA_LIGHT: FontWeight = FontWeight(weight = 200)

        /**
         * Light weight
         */
        @JvmField
        val WEIGHT_LIGHT: FontWeight = FontWeight(weight = 300)

        /**
         * Normal weight
         */
        @JvmField
        val WEIGHT_NORMAL: FontWeight = FontWeight(weight = 400)

        /**
         * Medium weight
         */
        @JvmField
        val WEIGHT_MEDIUM: FontWeight = FontWeight(weight = 500)

        /**
         * Semi Bold weight
         */
        @JvmField
        val WEIGHT_SEMI_BOLD: FontWeight = FontWeight(weight = 600)

        /**
         * Bold weight
         */
        @JvmField
        val WEIGHT_BOLD: FontWeight = FontWeight(weight = 700)

        /**
         * Extra bold weight
         */
        @JvmField
        val WEIGHT_EXTRA_BOLD: FontWeight = FontWeight(weight = 800)

        /**
         * Black weight, the most thick
         */
        @JvmField
        val WEIGHT_BLACK: FontWeight = FontWeight(weight = 900)

        /**
         * Same as [WEIGHT_THIN].
         */
        @JvmField
        val DEFAULT: FontWeight = WEIGHT_THIN

        /**
         * Same as [WEIGHT_LIGHT].
         */
        @JvmField
        val LIGHT_DEFAULT: FontWeight = WEIGHT_LIGHT

        /**
         * Same as [WEIGHT_NORMAL].
         */
        @JvmField
        val NORMAL_DEFAULT: FontWeight = WEIGHT_NORMAL

        /**
         * Same as [WEIGHT_MEDIUM].
         */
        @JvmField
        val MEDIUM_DEFAULT: FontWeight = WEIGHT_MEDIUM

        /**
         * Same as [WEIGHT_SEMI_BOLD].
         */
        @JvmField
        val SEMI_BOLD_DEFAULT: FontWeight = WEIGHT_SEMI_BOLD

        /**
         * Same as [WEIGHT_BOLD].
         */
        @JvmField
        val BOLD_DEFAULT: FontWeight = WEIGHT_BOLD

        /**
         * Same as [WEIGHT_BLACK].
         */
        @JvmField
        val BLACK_DEFAULT: FontWeight = WEIGHT_BLACK

        /**
         * List of all values from [WEIGHT_THIN] to [WEIGHT_BLACK]
         */
        @JvmField
        val ALL_WEIGHTS: List<FontWeight> = listOf(
            *arrayOf(DEFAULT,
            WEIGHT_EXTRA_LIGHT,
            LIGHT_DEFAULT,
            NORMAL_DEFAULT,
            MEDIUM_DEFAULT,
            SEMI_BOLD_DEFAULT,
            BOLD_DEFAULT,
            WEIGHT_EXTRA_BOLD,
            BLACK_DEFAULT)
        )
    }
}
