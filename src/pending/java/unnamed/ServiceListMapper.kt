/*
 * Maps every place in PlacesData through toAddressModel, keeping the original order.
 */
package unnamed

object ServiceListMapper : ec2<List<Place>>(1), Function1<PlacesData, List<Place>> {
    override fun invoke(data: PlacesData): List<Place> =
        data.places.map { it.address.toAddressModel() }
}
