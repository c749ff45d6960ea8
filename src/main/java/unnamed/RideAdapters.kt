/*
 * Gives Apollo's adapter API the names the ride adapters use. The type aliases rename Apollo
 * types, the Adapters extensions forward to OperatorFactory, and BuiltInAdapters, readList and
 * writeList wrap Apollo's list(), obj(), fromJson and toJson. Nothing here holds state of its own.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.NullableAdapter
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

// The names the ride adapters (OrdersAdapter, ObjectAdapter2, TypenameAdapter2) give Apollo's.
typealias ResponseAdapter<T> = Adapter<T>
typealias JsonResponseReader = JsonReader
typealias JsonResponseWriter = JsonWriter
typealias ScalarAdapterRegistry = CustomScalarAdapters

// The built-in adapters under the other names the ride adapters use (see OperatorFactory).
val Adapters.retainedFirst: NullableAdapter<String>
    get() = OperatorFactory.firstShared
val Adapters.secondShared: NullableAdapter<Int>
    get() = OperatorFactory.secondShared

fun <T : Any> Adapters.wrapPlain(adapter: Adapter<T>): NullableAdapter<T> = OperatorFactory.wrapPlain(adapter)
/**
 * The flag is handed to OperatorFactory.wrapBoolean unchanged.
 */
fun <T> Adapters.wrapBoolean(adapter: Adapter<T>, flag: Boolean): ObjectAdapter<T> = OperatorFactory.wrapBoolean(adapter, flag)

object BuiltInAdapters {
    fun <T> list(adapter: Adapter<T>): ListAdapter<T> = adapter.list()
    // With buffered true, Apollo's obj reads the whole object first, so its fields can then be
    // read in any order.
    fun <T> objectOf(adapter: Adapter<T>, buffered: Boolean): ObjectAdapter<T> = adapter.obj(buffered)
}

/**
 * Reads a JSON array, decoding each element with the list's element adapter.
 */
fun <T> ListAdapter<T>.readList(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): List<T> = fromJson(reader, customScalarAdapters)

fun <T> ListAdapter<T>.writeList(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: List<T>) =
    toJson(writer, customScalarAdapters, value)

object ListFactory {
    // Copies the names into a new list. For example, of("name", "region") gives ["name",
    // "region"], and of() gives an empty list.
    fun of(vararg names: String): List<String> = names.toList()
}
