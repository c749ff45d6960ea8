/*
 * Bundles a search term with the stop type it is for and an optional location.
 */
package unnamed

data class PlaceSearch(val addressType: StopType,
                       val term: String,
                       val location: GeoPoint?)
