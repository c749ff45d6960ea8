/*
 * Holds a response object's __typename together with its DriverFragment data.
 */
package unnamed

data class Driver(
    val __typename: String,
    val driverFragment: DriverFragment
)
