package unnamed

/**
 * Gives an operation its GraphQL document by the index the operation passes. The documents are
 * written for the passenger API's schema (see stubs/server/src/main/resources/schema.graphqls):
 * they select the fields the operation's response adapters read and declare the variables its
 * variables writer writes.
 */
open class OperationCompanion(@JvmField val index: Int, @JvmField val flags: Int) {
    fun document(): String = DOCUMENTS[index] ?: throw IllegalStateException("no GraphQL document for operation $index")

    companion object {
        val DOCUMENTS: Map<Int, String> = mapOf(
            11 to "mutation LoginCode(\$attributes: LoginCodeAttributes!) { " +
                "loginCode(attributes: \$attributes) { token error } }",
            12 to "mutation LoginPhone(\$attributes: LoginPhoneAttributes!) { " +
                "loginPhone(attributes: \$attributes) { deviceCode userCodeLength error } }",
            13 to "query UserQuery { user { __typename id name mobile email " +
                "paymentMethod { paymentCard { id brand suffix validity } billingUnit { id name } } } }",
        )
    }
}
