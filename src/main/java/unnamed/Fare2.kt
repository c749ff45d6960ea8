/*
 * Pairs a type name with a money fragment, and prints as Fare.
 */
package unnamed

data class Fare2(
  val __typename: String, 
  val moneyFragment: MoneyFragment
) {
  override fun toString(): String = "Fare(__typename=$__typename, moneyFragment=$moneyFragment)"
}
