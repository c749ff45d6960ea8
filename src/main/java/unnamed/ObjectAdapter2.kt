/*
 * Reads and writes a RideFragment as Apollo JSON, field by field. fromJson matches each incoming
 * name against FIELD_NAMES by index, decodes the value with that field's adapter chain into a
 * local variable, and builds the fragment once the names run out. toJson writes the nine fields in
 * a fixed order with the same adapter chains, so its output reads back through fromJson. Neither
 * method begins or ends an object, so the caller has to open and close the enclosing JSON object
 * around each call.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ObjectAdapter2 : Adapter<RideFragment> {
    /**
     * Positions matter: selectName returns an index into this list and the branches in fromJson
     * are keyed by those indices, so reordering names without the branches mismatches fields.
     */
    val FIELD_NAMES = ListFactory.of(
        "id", "status", "dropoff", "pickup", "fare",
        "paymentMethod", "finishTs", "startTs", "rating"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RideFragment {
        var rideId: String? = null
        var status: String? = null
        var dropoff: DropoffDto? = null
        var pickup: PickupDto? = null
        var fare: FareDto? = null
        var paymentMethod: PaymentMethodDto? = null
        var finishTs: Int? = null
        var startTs: Int? = null
        var rating: Int? = null

        // Fields may arrive in any order; each recognized name fills its variable, a repeated name
        // overwrites the earlier value, and any result outside 0 to 8 ends the loop.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> rideId = Adapters.retainedFirst.fromJson(reader, customScalarAdapters) as String?
                1 -> status = Adapters.retainedFirst.fromJson(reader, customScalarAdapters) as String?
                2 -> dropoff = Adapters.wrapPlain(Adapters.wrapBoolean(DropoffAdapter, true)).fromJson(reader, customScalarAdapters) as DropoffDto?
                3 -> pickup = Adapters.wrapPlain(Adapters.wrapBoolean(PickupAdapter, true)).fromJson(reader, customScalarAdapters) as PickupDto?
                4 -> fare = Adapters.wrapPlain(Adapters.wrapBoolean(TypenameAdapter2, true)).fromJson(reader, customScalarAdapters) as FareDto?
                5 -> paymentMethod = Adapters.wrapBoolean(PaymentMethodAdapter, true).fromJson(reader, customScalarAdapters) as PaymentMethodDto?
                6 -> finishTs = Adapters.secondShared.fromJson(reader, customScalarAdapters) as Int?
                7 -> startTs = Adapters.secondShared.fromJson(reader, customScalarAdapters) as Int?
                8 -> rating = Adapters.secondShared.fromJson(reader, customScalarAdapters) as Int?
                else -> break
            }
        }

        // id, status and paymentMethod are required: if the JSON lacked them or held null, the !!
        // throws NullPointerException, while the other six may stay null.
        return RideFragment(
            rideId = rideId!!,
            status = status!!,
            dropoff = dropoff,
            pickup = pickup,
            fare = fare,
            paymentMethod = paymentMethod!!,
            finishTs = finishTs,
            startTs = startTs,
            rating = rating
        )
    }

    /**
     * Null optional fields are handed to their adapters unchanged, and the output order follows
     * these calls rather than FIELD_NAMES.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RideFragment) {
        writer.name("id")
        Adapters.retainedFirst.toJson(writer, customScalarAdapters, value.rideId)

        writer.name("status")
        Adapters.retainedFirst.toJson(writer, customScalarAdapters, value.status)

        writer.name("dropoff")
        Adapters.wrapPlain(Adapters.wrapBoolean(DropoffAdapter, true)).toJson(writer, customScalarAdapters, value.dropoff)

        writer.name("pickup")
        Adapters.wrapPlain(Adapters.wrapBoolean(PickupAdapter, true)).toJson(writer, customScalarAdapters, value.pickup)

        writer.name("fare")
        Adapters.wrapPlain(Adapters.wrapBoolean(TypenameAdapter2, true)).toJson(writer, customScalarAdapters, value.fare)

        writer.name("paymentMethod")
        Adapters.wrapBoolean(PaymentMethodAdapter, true).toJson(writer, customScalarAdapters, value.paymentMethod)

        writer.name("finishTs")
        Adapters.secondShared.toJson(writer, customScalarAdapters, value.finishTs)

        writer.name("startTs")
        Adapters.secondShared.toJson(writer, customScalarAdapters, value.startTs)

        writer.name("rating")
        Adapters.secondShared.toJson(writer, customScalarAdapters, value.rating)
    }
}
