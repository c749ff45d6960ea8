/*
 * An immutable value pairing a type-name string with a LocationDto; equality compares both.
 */
package unnamed

data class Pickup(
    val __typename: String,
    val placeFragment: LocationDto,
)
