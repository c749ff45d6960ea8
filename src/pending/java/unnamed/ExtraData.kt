/*
 * Pairs an object's __typename with the fragment data parsed for that same object.
 */
package unnamed

data class Extra(
    val __typename: kotlin.String,
    val extraFragment: ExtraFragment
)
