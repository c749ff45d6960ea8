/*
 * Holds a __typename string with a CompanyFragment; toString prints both values.
 */
package unnamed

data class CompanyRef(
    val __typename: String,
    val companyFragment: CompanyFragment
) {
    override fun toString(): String = "Company2(__typename=$__typename, companyFragment=$companyFragment)"
}
