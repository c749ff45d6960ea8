/*
 * Pairs a GraphQL client with one operation; fetchPolicy is always the default.
 */
package unnamed

public class ApolloOperationRequest public constructor(public val apolloClient: GraphQlClient, public val
operation: GraphQlOperation) {
    public val fetchPolicy: FetchPolicy = FetchPolicy.DEFAULT

}
