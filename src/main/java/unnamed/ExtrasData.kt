/*
 * Holds an untyped list of extras as GraphQL query data.
 */
package unnamed

import com.apollographql.apollo3.api.Query

data class ExtrasData(
    val extras: List<Any?>
) : Query.Data {
    override fun toString(): String = "Data(extras=$extras)"
}
