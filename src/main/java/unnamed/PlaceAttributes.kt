/*
 * Groups a place's address, id and coordinates, each an OptionalValue.
 */
package unnamed

data class PlaceAttributes(
    val address: OptionalValue<*>,
    val id: OptionalValue<*>,
    val latitude: OptionalValue<*>,
    val longitude: OptionalValue<*>,
)
