package unnamed

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import io.reactivex.Single
import kotlinx.coroutines.runBlocking

/** Runs the call when subscribed (on the subscriber's thread) and emits its response. */
fun <D : Operation.Data> ApolloCall<D>.executeSingle(): Single<ApolloResponse<D>> =
    Single.fromCallable { runBlocking { execute() } }
