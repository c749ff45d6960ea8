/*
 * Pairs a __typename string with a MoneyFragment; equality needs both to match, and the hash is 31
 * times the typename hash plus the fragment hash.
 */
package unnamed

data class FareEstimate(
    val __typename: String,
    val moneyFragment: MoneyFragment
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FareEstimate) return false
        if (__typename != other.__typename) return false
        if (moneyFragment != other.moneyFragment) return false
        return true
    }

    override fun hashCode(): Int {
        var result = __typename.hashCode()
        result = 31 * result + moneyFragment.hashCode()
        return result
    }

    override fun toString(): String {
        return "FareEstimate(__typename=$__typename, moneyFragment=$moneyFragment)"
    }


}
