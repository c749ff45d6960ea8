/*
 * Reads and writes a UserFragment as JSON name/value pairs through static companion functions,
 * with id as a required string and name, mobile, email and paymentMethod as optional values.
 * paymentMethod is typed as Any and passed through AnyAdapter, so it holds whatever JSON value
 * arrives. Neither function opens or closes the object.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.AnyAdapter as PaymentMethodAdapter
import kotlin.Any as PaymentMethod
abstract class UserDataAdapter : Adapter<UserFragment> {
    companion object {
        /**
         * Indices 0 to 4 returned by selectName map to these names in this order.
         */
        val RESPONSE_NAMES = listOf("id", "name", "mobile", "email", "paymentMethod")
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserFragment) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("name")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("mobile")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.mobile)
            writer.name("email")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.email)
            writer.name("paymentMethod")
            // nullable() lets a null paymentMethod be written as JSON null.
            PaymentMethodAdapter.nullable().toJson(writer, customScalarAdapters, value.paymentMethod)
        }

        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserFragment {
            var id: String? = null
            var name: String? = null
            var mobile: String? = null
            var email: String? = null
            var paymentMethod: PaymentMethod? = null
            while (true) {
                // Each recognized key overwrites its variable, so a repeated key keeps the last
                // value; any other result ends the loop.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> mobile = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> email = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> paymentMethod = PaymentMethodAdapter.nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing id throws NullPointerException at id!!. For example, input with only id
            // "7" and email null yields a fragment whose name, mobile, email and paymentMethod are
            // all null.
            return UserFragment(
                id = id!!,
                name = name,
                mobile = mobile,
                email = email,
                paymentMethod = paymentMethod
            )
        }
    }
}
