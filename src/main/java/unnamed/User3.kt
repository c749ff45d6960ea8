/*
 * Pairs a GraphQL __typename with user fragment data, printed as User(...).
 */
package unnamed

data class User3(
        val __typename: String,
val userFragment: UserData,
) {
    override fun toString(): String = "User(__typename=$__typename, userFragment=$userFragment)"
}
