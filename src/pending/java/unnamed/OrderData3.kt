/*
 * Holds an object's __typename together with its parsed order fragment.
 */
package unnamed

data class Order(
    val __typename: kotlin.String,
    val orderFragment: OrderFragment
)
