/*
 * Pairs a type-name string with a Point; toString prints both fields.
 */
package unnamed

data class Location2(
    val __typename: String,
    val locationFragment: Point,
) {
    override fun toString(): String = "Location(__typename=$__typename, locationFragment=$locationFragment)"
}
