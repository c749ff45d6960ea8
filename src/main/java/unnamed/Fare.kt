/*
 * Holds a __typename string with a MoneyFragment as an immutable value pair.
 */
package unnamed

data class Fare(
    val __typename: String,
    val moneyFragment: MoneyFragment
)
