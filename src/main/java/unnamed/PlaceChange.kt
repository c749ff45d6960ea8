/*
 * Bundles a place with a stop type as one immutable value with data-class equality.
 */
package unnamed

data class PlaceChange(val addressType: StopType, val place: Place)
