package com.taxikey.passenger.exceptions

import com.apollographql.apollo3.api.Error

/** A GraphQL answer without the expected data: the errors the server sent, if any. */
class ApolloApiException(val errors: List<Error>?) :
    Exception(errors?.joinToString("; ") { it.message } ?: "no data in the response")
