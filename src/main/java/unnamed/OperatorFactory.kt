/*
 * Holds Apollo adapters for strings, doubles, ints, booleans and arbitrary values, and builds
 * nullable wrappers around four of them when the object is first used. Top-level extension
 * functions wrap any adapter as a list, nullable, object or present adapter by forwarding to
 * Apollo's list(), nullable(), obj() and present(). The object's own wrapPlain and wrapBoolean
 * just forward to those extensions.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.ApolloOptionalAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.NullableAdapter
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.PresentAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
object OperatorFactory {
    val retainedFirst = StringAdapter
    val retainedSecond = DoubleAdapter
    val retainedThird = IntAdapter
    val retainedFourth = BooleanAdapter
    val retainedFifth = AnyAdapter

    /**
     * The pairing is not in declaration order: secondShared wraps the Int adapter (retainedThird)
     * and thirdShared wraps the Double adapter (retainedSecond).
     */
    val firstShared = retainedFirst.wrapPlain()
    val secondShared = retainedThird.wrapPlain()
    val thirdShared = retainedSecond.wrapPlain()
    val fourthShared = retainedFourth.wrapPlain()

    fun <T : Any> wrapPlain(adapter: Adapter<T>): NullableAdapter<T> = adapter.wrapPlain()
    fun <T> wrapBoolean(adapter: Adapter<T>, flag: Boolean): ObjectAdapter<T> = adapter.wrapBoolean(flag)

    // Built once at load time; the results are not kept.
    init {
        retainedFifth.wrapPlain()
        ApolloOptionalAdapter(retainedFirst)
        ApolloOptionalAdapter(retainedThird)
        ApolloOptionalAdapter(retainedSecond)
        ApolloOptionalAdapter(retainedFourth)
        ApolloOptionalAdapter(retainedFifth)
    }
}

fun <T> Adapter<T>.wrapFirst(): ListAdapter<T> = list()

/**
 * The T : Any bound matches nullable(), whose result handles T? values, so null passes through
 * without reaching the wrapped adapter.
 */
fun <T : Any> Adapter<T>.wrapPlain(): NullableAdapter<T> = nullable()

/**
 * flag is handed unchanged as obj's only argument.
 */
fun <T> Adapter<T>.wrapBoolean(flag: Boolean): ObjectAdapter<T> = obj(flag)
fun <T> Adapter<T>.wrapShared(): PresentAdapter<T> = present()
