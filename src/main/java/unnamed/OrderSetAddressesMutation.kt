/*
 * Models a GraphQL mutation that takes an order id plus a pickup and a dropoff address and returns
 * OrderPayloadData. The Apollo runtime calls document(), serializeVariables() and adapter() on it:
 * the query text comes from the shared FORMAT companion, variables are written by
 * VariableSerializers, and the response is parsed by OrderSetAddressesDataAdapter. Equality,
 * hashing and toString cover all three constructor values, so two instances built from the same
 * arguments are interchangeable.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter

class OrderSetAddressesMutation(
        @JvmField val id: String,
        @JvmField val pickup: AddressInput,
        @JvmField val dropoff: AddressInput
) : Mutation<OrderPayloadData> {
    companion object {
        @JvmField
        val FORMAT: OperationCompanion = OperationCompanion(23, 0)
    }

    /**
     * Wraps the data adapter with ObjectAdapters.wrap, so every call builds a fresh wrapper around
     * the same shared adapter.
     */
    override fun adapter(): Adapter<OrderPayloadData> = ObjectAdapters.wrap(OrderSetAddressesDataAdapter, false)

    override fun document(): String {
        return FORMAT.document()
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        VariableSerializers.writeOrderSetAddresses(writer, customScalarAdapters, this)
    }

    /**
     * The root field is named "data" with type Mutation; no selections or arguments are attached
     * here.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is OrderSetAddressesMutation) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (pickup != other.pickup) {
            return false
        }
        if (dropoff != other.dropoff) {
            return false
        }
        return true
    }

    /**
     * Uses the usual multiply-by-31 chaining over id, pickup and dropoff, matching the fields
     * equals() compares. Example: hashes 1, 2 and 3 give idHash 31, pickupHash (2+31)*31 = 1023,
     * and a result of 1026.
     */
    override fun hashCode(): Int {
        val idHash = id.hashCode() * 31
        val pickupHash = (pickup.hashCode() + idHash) * 31
        return dropoff.hashCode() + pickupHash
    }

    /**
     * A fixed identifier that is the same for every instance, whatever the variables.
     */
    override fun id(): String {
        return "4f1827fa6f27cad6ad8cd6a99a914cfd914f2b8703244c99eb918c4ba3694c84"
    }

    override fun name(): String {
        return "OrderSetAddressesMutation"
    }

    override fun toString(): String {
        return "OrderSetAddressesMutation(id=$id, pickup=$pickup, dropoff=$dropoff)"
    }
}
