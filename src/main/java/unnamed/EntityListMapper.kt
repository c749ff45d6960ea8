/*
 * Wraps a ResultList in a Single that emits one GeoPoint2 per entry, taking its place id, latitude
 * and longitude as a GeoPoint, and bearing as a Float.
 */
package unnamed

import io.reactivex.Single

object EntityListMapper : (ResultList) -> Single<List<GeoPoint2>> {
    override fun invoke(data: ResultList): Single<List<GeoPoint2>> = Single.just(
        data.items.map {
            it.item.let { item ->
                GeoPoint2(item.placeId, GeoPoint(
                    item.location.point.latitude, item.location.point.longitude
                ), item.bearing.toFloat())
            }
        }
    )
}
