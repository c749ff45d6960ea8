package unnamed

import android.widget.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import android.util.JsonReader
import android.util.JsonWriter
import com.stripe.android.model.PaymentMethod
abstract class UserDataAdapter : Adapter<UserData> {
    companion object {
        val RESPONSE_NAMES = listOf("id", "name", "mobile", "email", "paymentMethod")
        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserData) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("name")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("mobile")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.mobile)
            writer.name("email")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.email)
            writer.name("paymentMethod")
            // The key is always written; a null paymentMethod goes out as an explicit null through
            // the nullable adapter.
            PaymentMethodAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.paymentMethod)
        }

        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserData {
            var id: String? = null
            var name: String? = null
            var mobile: String? = null
            var email: String? = null
            var paymentMethod: PaymentMethod? = null
            // Fields may arrive in any order; a result other than 0 to 4 ends the loop, and a
            // repeated key keeps the last value read.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> mobile = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> email = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> paymentMethod = PaymentMethodAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Only id is required: if it never arrived, id!! throws NullPointerException. The
            // other fields stay null when absent.
            return UserData(
                id = id!!,
                name = name,
                mobile = mobile,
                email = email,
                paymentMethod = paymentMethod
            )
        }
    }
}
