package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableAdapter
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.nullable as nullableOf
import com.apollographql.apollo3.api.obj as objOf

/** Apollo's built-in adapters (top-level functions and values of its Adapters file) in the static form the adapters call. */
object Adapters {
    val StringAdapter: Adapter<String> = com.apollographql.apollo3.api.StringAdapter
    val NullableStringAdapter: Adapter<String?> = com.apollographql.apollo3.api.NullableStringAdapter
    val BooleanAdapter: Adapter<Boolean> = com.apollographql.apollo3.api.BooleanAdapter
    val IntAdapter: Adapter<Int> = com.apollographql.apollo3.api.IntAdapter

    fun <T : Any> nullable(adapter: Adapter<T>): NullableAdapter<T> = adapter.nullableOf()

    fun <T> obj(adapter: Adapter<T>, buffered: Boolean): ObjectAdapter<T> = adapter.objOf(buffered)
}
