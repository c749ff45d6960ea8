package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Query Rides: the user's orders (ride history), at most [limit] when it is present. The document
 * selects what OrdersAdapter, RideAdapter and ObjectAdapter2 read (stubs/server schema.graphqls).
 */
class PaymentStub(val limit: Optional<Int?>) : Query<RideListResponseData> {
    override fun document(): String = DOCUMENT

    override fun name(): String = "Rides"

    override fun id(): String = "b0d627d5f66af19258fc0adbf9d354591cdabf3230d848bf1e88dccb4e288731"

    override fun adapter(): Adapter<RideListResponseData> = OrdersAdapter.obj(false)

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        if (limit is Optional.Present) {
            writer.name("limit")
            NullableIntAdapter.toJson(writer, customScalarAdapters, limit.value)
        }
    }

    companion object {
        const val DOCUMENT = "query Rides(\$limit: Int) { orders(limit: \$limit) { __typename id status " +
            "dropoff { name region } pickup { name region } fare { __typename amount formatted exponent code symbol } " +
            "paymentMethod { paymentCard { id brand suffix validity } billingUnit { id name } } finishTs startTs rating } }"
    }
}

/** The rides query's data: the orders, in the order the server lists them. */
class RideListResponseData(val orders: List<RideListItem>) : Query.Data {
    val items: List<RideListItem>
        get() = orders
}

/** One order of the rides query with its ride fields. */
class RideListItem(val entity: RideFragment)

/** Reads an order of the rides query: its fields are those of RideFragment. */
object RideAdapter : Adapter<RideListItem> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RideListItem =
        RideListItem(ObjectAdapter2.fromJson(reader, customScalarAdapters))

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RideListItem) =
        ObjectAdapter2.toJson(writer, customScalarAdapters, value.entity)
}

/** The pickup or drop-off of a ride: the place's name and region (`location`). */
class PickupDto(val location: PlaceName?)
typealias DropoffDto = PickupDto

/** A place's name, as the ride list shows it. */
class PlaceName(val name: String, val region: String?) {
    fun toAddressModel() = AddressModel(name)
}

/** An address as the ride rows show it. */
class AddressModel(val address: String)

object PickupAdapter : Adapter<PickupDto> {
    val NAMES = listOf("name", "region")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PickupDto {
        var name: String? = null
        var region: String? = null
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> region = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> return PickupDto(name?.let { PlaceName(it, region) })
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PickupDto) {
        writer.name("name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.location?.name)
        writer.name("region")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.location?.region)
    }
}
typealias DropoffAdapter = PickupAdapter

/** The money fields of a fare. */
data class MoneyFragment(val amount: Double, val formatted: String, val exponent: Int, val code: String, val symbol: String)

object MoneyFragmentAdapter : Adapter<MoneyFragment> {
    val NAMES = listOf("amount", "formatted", "exponent", "code", "symbol")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MoneyFragment {
        var amount: Double? = null
        var formatted: String? = null
        var exponent: Int? = null
        var code: String? = null
        var symbol: String? = null
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> amount = DoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> formatted = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> exponent = IntAdapter.fromJson(reader, customScalarAdapters)
                3 -> code = StringAdapter.fromJson(reader, customScalarAdapters)
                4 -> symbol = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> return MoneyFragment(amount!!, formatted!!, exponent!!, code!!, symbol!!)
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MoneyFragment) {
        writer.name("amount").value(value.amount)
        writer.name("formatted").value(value.formatted)
        writer.name("exponent").value(value.exponent)
        writer.name("code").value(value.code)
        writer.name("symbol").value(value.symbol)
    }
}

/** The query whose fare type TypenameAdapter2 reads. */
class GetMainCategoriesQuery {
    data class Fare(val typename: String, val moneyFragment: MoneyFragment)
}
typealias FareDto = GetMainCategoriesQuery.Fare

/** The money of a fare as the rows show it. */
fun toMoney(money: MoneyFragment?): MoneyFragment? = money

/** A ride's payment method: the card's and the billing unit's fields as the server sends them. */
class PaymentMethodDto(val fragment: PaymentMethodFields?)

class PaymentMethodFields(val paymentCard: Map<*, *>?, val billingUnit: Map<*, *>?) {
    fun toUserModel() = paymentMethodOf(mapOf("paymentCard" to paymentCard, "billingUnit" to billingUnit))
}

object PaymentMethodAdapter : Adapter<PaymentMethodDto> {
    val NAMES = listOf("paymentCard", "billingUnit")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentMethodDto {
        var card: Map<*, *>? = null
        var unit: Map<*, *>? = null
        while (true) {
            when (reader.selectName(NAMES)) {
                0 -> card = AnyAdapter.nullable().fromJson(reader, customScalarAdapters) as Map<*, *>?
                1 -> unit = AnyAdapter.nullable().fromJson(reader, customScalarAdapters) as Map<*, *>?
                else -> return PaymentMethodDto(PaymentMethodFields(card, unit))
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentMethodDto) {
        writer.name("paymentCard")
        AnyAdapter.nullable().toJson(writer, customScalarAdapters, value.fragment?.paymentCard)
        writer.name("billingUnit")
        AnyAdapter.nullable().toJson(writer, customScalarAdapters, value.fragment?.billingUnit)
    }
}

/** The status of a ride in the list, by its wire name. */
object Status {
    fun fromStatusName(name: String?): TripStatus = unnamed.fromStatusName(name ?: "unknown")
}
