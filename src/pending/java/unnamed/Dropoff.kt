/*
 * Data holder pairing a __typename string with a PlaceFragment.
 */
package unnamed

data class Dropoff(
    val __typename: String,
    val placeFragment: PlaceFragment
)
