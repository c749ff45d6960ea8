package unnamed

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.rx2.rxSingle
import io.reactivex.Single

/** A response of the app's GraphQL client. */
typealias ApiResponse<D> = ApolloResponse<D>

/** Runs the call when subscribed, as a Single of its response. */
fun <D : Operation.Data> ApolloCall<D>.toRx(): Single<ApolloResponse<D>> = rxSingle()

/** An optional GraphQL input: present with the value, or absent when it is null. */
fun <T : Any> optionalOf(value: T?): Optional<T?> = Optional.presentIfNotNull(value)

/** An optional GraphQL input that is left out. */
val AbsentOptional: Optional<Nothing?> = Optional.Absent
