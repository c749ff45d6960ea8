/*
 * Data class that holds an id and a name, compared by both.
 */
package unnamed

data class BillingUnit2(
    val id: String,
    val name: String
) {
    override fun toString(): String = "BillingUnitFragment(id=$id, name=$name)"
}
