/*
 * Converts the orderFeedback mutation's JSON answer into OrderFeedbackMutation's classes and
 * writes them back. Data reads the root field and passes its object to OrderFeedback, which passes
 * the order to Order and each errors entry to Error. Each fromJson keeps fields in local variables
 * while selectName returns an index into NAMES, so the fields may arrive in any order, and builds
 * the result once it returns anything else. Each toJson writes its fields in NAMES order, and the
 * braces around each object come from the obj() wrappers rather than from these adapters.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Reads the feedback mutation's answer: the order with its ride fields (RideFragment) and the errors. */
object OrderFeedbackMutation_ResponseAdapter {
    object Data : Adapter<OrderFeedbackMutation.Data> {
        val NAMES = listOf("orderFeedback")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrderFeedbackMutation.Data {
            var orderFeedback: OrderFeedbackMutation.OrderFeedback? = null
            while (true) {
                when (reader.selectName(NAMES)) {
                    // If orderFeedback never appears, the result still carries null, exactly as
                    // for an explicit JSON null.
                    0 -> orderFeedback = OrderFeedback.obj(false).nullable().fromJson(reader, customScalarAdapters)
                    else -> return OrderFeedbackMutation.Data(orderFeedback)
                }
            }
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderFeedbackMutation.Data) {
            writer.name("orderFeedback")
            OrderFeedback.obj(false).nullable().toJson(writer, customScalarAdapters, value.orderFeedback)
        }
    }

    object OrderFeedback : Adapter<OrderFeedbackMutation.OrderFeedback> {
        val NAMES = listOf("__typename", "order", "errors")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrderFeedbackMutation.OrderFeedback {
            var typename: String? = null
            var order: OrderFeedbackMutation.Order? = null
            var errors: List<OrderFeedbackMutation.Error>? = null
            while (true) {
                when (reader.selectName(NAMES)) {
                    // __typename is required: if it is never read, typename!! at the return throws
                    // NullPointerException.
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    // obj(true) buffers the whole order object, which the rewind in Order.fromJson
                    // needs in order to read it a second time.
                    1 -> order = Order.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    // A nullable list of Error objects, so an empty JSON array gives an empty list
                    // and JSON null gives null.
                    2 -> errors = Error.obj(false).list().nullable().fromJson(reader, customScalarAdapters)
                    else -> return OrderFeedbackMutation.OrderFeedback(typename!!, order, errors)
                }
            }
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderFeedbackMutation.OrderFeedback) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name("order")
            Order.obj(true).nullable().toJson(writer, customScalarAdapters, value.order)
            writer.name("errors")
            Error.obj(false).list().nullable().toJson(writer, customScalarAdapters, value.errors)
        }
    }

    /** The order's __typename, then its fields again as a RideFragment. */
    object Order : Adapter<OrderFeedbackMutation.Order> {
        val NAMES = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrderFeedbackMutation.Order {
            var typename: String? = null
            // Stops at the first name that is not __typename and leaves the remaining fields to
            // ObjectAdapter2.
            while (reader.selectName(NAMES) == 0) typename = StringAdapter.fromJson(reader, customScalarAdapters)
            // Returns to the start of the buffered object, so ObjectAdapter2 reads every field of
            // the order from the beginning.
            reader.rewind()
            return OrderFeedbackMutation.Order(typename!!, ObjectAdapter2.fromJson(reader, customScalarAdapters))
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderFeedbackMutation.Order) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // ObjectAdapter2 writes the fragment's fields into the same object right after
            // __typename, so the order comes out as one flat JSON object.
            ObjectAdapter2.toJson(writer, customScalarAdapters, value.rideFragment)
        }
    }

    object Error : Adapter<OrderFeedbackMutation.Error> {
        val NAMES = listOf("__typename", "code", "field", "message")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrderFeedbackMutation.Error {
            var typename: String? = null
            // Slots 0, 1 and 2 hold code, field and message, which are NAMES indices 1 to 3
            // shifted down by one.
            val texts = arrayOfNulls<String>(3)
            while (true) {
                when (val i = reader.selectName(NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    // For example, the name message selects i = 3, so its text lands in texts[2]
                    // and becomes the Error's third text argument, and a JSON null stores null.
                    1, 2, 3 -> texts[i - 1] = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> return OrderFeedbackMutation.Error(typename!!, texts[0], texts[1], texts[2])
                }
            }
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderFeedbackMutation.Error) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // Pairs each name with its value in the order code, field, message, the same order as
            // the slots that fromJson fills.
            listOf("code" to value.code, "field" to value.field, "message" to value.message).forEach { (name, text) ->
                writer.name(name)
                NullableStringAdapter.toJson(writer, customScalarAdapters, text)
            }
        }
    }
}
