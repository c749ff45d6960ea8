package unnamed

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import kotlinx.coroutines.runBlocking

/** A response of the app's GraphQL client. */
typealias ApiResponse<D> = ApolloResponse<D>

/** Runs the call when subscribed (on the subscriber's thread), as a Single of its response. */
fun <D : Operation.Data> ApolloCall<D>.toRx(): Single<ApolloResponse<D>> = Single.fromCallable { runBlocking { execute() } }

/** An optional GraphQL input: present with the value, or absent when it is null. */
fun <T : Any> optionalOf(value: T?): Optional<T?> = Optional.presentIfNotNull(value)

/** An optional GraphQL input that is left out. */
val AbsentOptional: Optional<Nothing?> = Optional.Absent
