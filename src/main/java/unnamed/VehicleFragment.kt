/*
 * Vehicle details in which description, plate, color name and hex color may each be null.
 */
package unnamed

data class VehicleFragment(
    val description: String?,
    val licensePlate: String?,
    val color: String?,
    val colorHex: String?,
)
