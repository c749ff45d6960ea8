package unnamed

/**
 * __typename holds the GraphQL type name next to the fragment data.
 */
data class User(
  val __typename: String,
  val userFragment: UserFragment
)
