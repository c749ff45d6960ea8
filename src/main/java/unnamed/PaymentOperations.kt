/*
 * Defines the GraphQL documents, variable writers, data classes and adapters for reading payment
 * methods and for adding and removing cards. Responses are read field by field with selectName.
 * Nested objects mostly come back as plain maps through AnyAdapter, and paymentMethodOf turns them
 * into PaymentMethod3 or PaymentCard, so the keys the toJson methods write must match the keys it
 * reads.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

// The payment operations: the documents, variables writers, payloads and adapters that
// PaymentMethodsQuery, PaymentMethodSetMutation, PaymentCardSetupQuery and PaymentCardAddMutation
// name, and the card-removal mutation that the first commit lacks (stubs/server schema.graphqls).

object PaymentMethodsQueryDocument {
    /**
     * The selection is spliced in from PAYMENT_METHOD_FIELDS, so that constant must stay in step
     * with the keys paymentMethodOf reads.
     */
    const val OPERATION_DOCUMENT = "query PaymentMethodsQuery { paymentMethods { $PAYMENT_METHOD_FIELDS } }"
}

/** The fields of a payment method that the app reads (PaymentMethodItemAdapter, paymentMethodOf). */
const val PAYMENT_METHOD_FIELDS = "paymentCard { id brand suffix validity } billingUnit { id name }"

/** A payment method of a list: its card and billing unit (either may be null: cash). */
object PaymentMethodItemAdapter : Adapter<PaymentMethod3> {
    /**
     * fromJson turns the index that selectName returns into a map key, so the order of this list
     * decides where each field lands.
     */
    private val NAMES = listOf("paymentCard", "billingUnit")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentMethod3 {
        val json = HashMap<String, Any?>()
        while (true) {
            val index = reader.selectName(NAMES)
            // A negative index ends the object, and any field never seen stays out of the map.
            // paymentMethodOf then gets null for it; with neither field present, it builds a cash
            // method.
            if (index < 0) return paymentMethodOf(json)
            // Values stay untyped until the end: {paymentCard: null, billingUnit: {id: "b1", name:
            // "Main"}} yields an invoice method.
            json[NAMES[index]] = AnyAdapter.nullable().fromJson(reader, customScalarAdapters)
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentMethod3) {
        writer.name("paymentCard")
        // Both names are always written, with null for a missing part. The card map uses the four
        // keys paymentMethodOf reads, so fromJson reads the output back to an equal value.
        AnyAdapter.nullable().toJson(writer, customScalarAdapters, value.paymentCard?.let {
            mapOf("id" to it.id, "brand" to it.brand, "suffix" to it.suffix, "validity" to it.validity)
        })
        writer.name("billingUnit")
        AnyAdapter.nullable().toJson(writer, customScalarAdapters, value.billingUnit?.let { mapOf("id" to it.id, "name" to it.name) })
    }
}

/** An optional ID of the set-payment-method mutation. */

typealias SetPaymentMethodMutation = PaymentMethodSetMutation

/**
 * Optional.Absent leaves a variable out of the request entirely, whereas Optional.present(null)
 * sends an explicit null.
 */
val AbsentInput: Optional<String?> = Optional.Absent

object PaymentMethodSetVariablesAdapter {
    fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentMethodSetMutation) {
        // Absent ids are skipped; a Present null is written as JSON null through
        // StringAdapter.nullable.
        listOf("orderId" to value.orderId, "paymentCardId" to value.paymentCardId, "billingUnitId" to value.billingUnitId).forEach { (name, id) ->
            if (id is Optional.Present) {
                writer.name(name)
                StringAdapter.nullable().toJson(writer, customScalarAdapters, id.value)
            }
        }
    }
}

/** The set-payment-method payload for the user: `paymentMethodSet { user error }` (plain JSON). */
class CheckoutData(val paymentMethodSet: Map<*, *>?) : Mutation.Data

object CheckoutDataAdapter : Adapter<CheckoutData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckoutData {
        var payload: Map<*, *>? = null
        // Only index 0 keeps the loop going, and any other result stops it. If the field never
        // appears, the payload stays null.
        while (reader.selectName(listOf("paymentMethodSet")) == 0) {
            payload = AnyAdapter.nullable().fromJson(reader, customScalarAdapters) as Map<*, *>?
        }
        return CheckoutData(payload)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckoutData) {
        writer.name("paymentMethodSet")
        AnyAdapter.nullable().toJson(writer, customScalarAdapters, value.paymentMethodSet)
    }
}

/** The card-setup payload: how a card is added (Stripe's key and client secret, or a web page). */
data class PaymentCardData(val paymentCardSetup: PaymentCardSetup2?) : Mutation.Data

typealias PaymentCardSetupRoot = PaymentCardData

/** The add-card (and remove-card) payload: the card, or the server's error. */
data class PaymentCardAddResult(val paymentCard: PaymentCard?, val error: String?)

typealias PaymentCardAdd = PaymentCardAddResult
typealias PaymentCardRemove = PaymentCardAddResult
typealias Data3 = PaymentCardAddInput
typealias PaymentCardAddResponseAdapter = PaymentCardAddAdapter
typealias AddPaymentCardMutation = PaymentCardAddMutation

object PaymentCardAddResultAdapter : Adapter<PaymentCardAddResult> {
    private val NAMES = listOf("paymentCard", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentCardAddResult {
        var card: PaymentCard? = null
        var error: String? = null
        while (true) {
            when (reader.selectName(NAMES)) {
                // The untyped card is wrapped under the paymentCard key so that paymentMethodOf
                // builds the PaymentCard. A null card stays null, and a card whose id is not a
                // string makes the cast there throw.
                0 -> card = paymentMethodOf(mapOf("paymentCard" to AnyAdapter.nullable().fromJson(reader, customScalarAdapters))).paymentCard
                1 -> error = StringAdapter.nullable().fromJson(reader, customScalarAdapters)
                else -> return PaymentCardAddResult(card, error)
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentCardAddResult) {
        writer.name("paymentCard")
        AnyAdapter.nullable().toJson(writer, customScalarAdapters, value.paymentCard?.let {
            mapOf("id" to it.id, "brand" to it.brand, "suffix" to it.suffix, "validity" to it.validity)
        })
        writer.name("error")
        StringAdapter.nullable().toJson(writer, customScalarAdapters, value.error)
    }
}

object PaymentCardAddMutation_VariablesAdapter {
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentCardAddMutation) {
        // Unlike the set-payment-method variables, all four are always written with the non-null
        // StringAdapter.
        listOf("brand" to value.brand, "suffix" to value.suffix, "validity" to value.validity, "stripeId" to value.stripeId).forEach { (name, text) ->
            writer.name(name)
            StringAdapter.toJson(writer, customScalarAdapters, text)
        }
    }
}

/** Mutation PaymentCardRemoveMutation: removes one of the user's cards (PaymentCardRemoveData). */
class PaymentCardRemoveMutation(val id: String) : Mutation<PaymentCardRemoveData> {
    /**
     * The dollar signs are escaped so Kotlin keeps $id as a GraphQL variable rather than a string
     * template. The selection matches the two names PaymentCardAddResultAdapter reads.
     */
    override fun document() = "mutation PaymentCardRemoveMutation(\$id: ID!) { paymentCardRemove(id: \$id) { paymentCard { id brand suffix validity } error } }"

    override fun name() = "PaymentCardRemoveMutation"

    override fun id() = "0003135567feb92b793b8de648bb5cd636d8eda037980802f29f82c6ae006b8b"

    /**
     * obj(false) makes Apollo open and close the JSON object around PaymentCardRemoveDataAdapter,
     * which reads only names and values.
     */
    override fun adapter(): Adapter<PaymentCardRemoveData> = PaymentCardRemoveDataAdapter.obj(false)

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, id)
    }
}

object PaymentCardRemoveDataAdapter : Adapter<PaymentCardRemoveData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentCardRemoveData {
        var payload: PaymentCardAddResult? = null
        while (reader.selectName(listOf("paymentCardRemove")) == 0) {
            // Reuses the add-card result adapter, wrapped in obj and nullable so that a JSON null
            // gives a null payload.
            payload = PaymentCardAddResultAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
        }
        return PaymentCardRemoveData(payload)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentCardRemoveData) {
        writer.name("paymentCardRemove")
        PaymentCardAddResultAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.paymentCardRemove)
    }
}

typealias BillingUnit3 = BillingUnit2
