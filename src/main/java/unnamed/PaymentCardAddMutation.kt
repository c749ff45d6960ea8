/*
 * Sends a card's brand, suffix, validity and Stripe ID as variables of one GraphQL mutation for
 * the Apollo client. The client takes the document text from the shared OPERATION companion,
 * writes the variables through the generated variables adapter and reads the reply into Data3
 * through the response adapter; equals, hashCode and toString cover all four variables.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

class PaymentCardAddMutation : Mutation<Data3> {
    val brand: String

    val stripeId: String

    val suffix: String

    val validity: String

    /**
     * Parameter order differs from field declaration order; equals, hashCode and toString follow
     * the parameter order.
     */
    constructor(brand: String, suffix: String, validity: String, stripeId: String) {
        this.brand = brand
        this.suffix = suffix
        this.validity = validity
        this.stripeId = stripeId
    }

    override
    fun adapter(): Adapter<Data3> = PaymentCardAddResponseAdapter.obj(false)

    override
    fun document(): String = OPERATION.document()

    override
    fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        PaymentCardAddMutation_VariablesAdapter.`toJson`(writer, customScalarAdapters, this)
    }

    override
    fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PaymentCardAddMutation) {
            return false
        }
        if (this.brand != other.brand) {
            return false
        }
        if (this.suffix != other.suffix) {
            return false
        }
        if (this.validity != other.validity) {
            return false
        }
        if (this.stripeId != other.stripeId) {
            return false
        }
        return true
    }

    override
    fun hashCode(): Int {
        var c = this.brand.hashCode()
        c = ((c * 31) + this.suffix.hashCode()) * 31
        c = ((c + this.validity.hashCode()) * 31) + this.stripeId.hashCode()

        return c
    }

    override
    /**
     * Returns the same fixed identifier for every instance, whatever the variables.
     */
    fun id(): String = "8af9fa38b0376eb4da696a8ad85cca92bcef117822be2a2d089e32d71b8fa4db"

    override
    fun name(): String = "PaymentCardAddMutation"

    /**
     * Root field is named data and typed as the Mutation object, with no arguments or selections
     * set here.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

    override
    fun toString(): String =
        "PaymentCardAddMutation(brand=" + this.brand + ", suffix=" + this.suffix +
        ", validity=" + this.validity + ", stripeId=" + this.stripeId + ")"

    companion object {
        @JvmField
        val OPERATION: OperationCompanion = OperationCompanion(29, 0)
    }
}
