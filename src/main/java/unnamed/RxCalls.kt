package unnamed

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import io.reactivex.Single

/** A GraphQL call as a Single of its response, in the static form the repositories call. */
object RxCalls {
    fun <D : Operation.Data> toRx(call: ApolloCall<D>): Single<ApolloResponse<D>> = call.toRx()
}
