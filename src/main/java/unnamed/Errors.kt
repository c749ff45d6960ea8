package unnamed

import com.apollographql.apollo3.exception.ApolloNetworkException
import java.io.IOException

/** Tells failures of the network apart from answers the server refused. */
object Errors {
    fun isNetworkError(e: Throwable?): Boolean = e is IOException || e is ApolloNetworkException
}
