/*
 * Maps a status name to its TripStatus, or to UNKNOWN if no status matches.
 */
package unnamed

internal fun fromStatusName(statusName: String): TripStatus {
    return TripStatus.entries.firstOrNull { it.statusName == statusName } ?: TripStatus.UNKNOWN
}
