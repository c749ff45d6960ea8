/*
 * Pairs a response type name with the money fragment that describes a fare.
 */
package unnamed

data class OriginalFareEstimate(
    val __typename: String,
    val moneyFragment: MoneyFragment
)
