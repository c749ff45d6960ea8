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
            1 to "mutation PaymentCardSetup { paymentCardSetup { stripeKey clientSecret setupUrl error } }",
            2 to "mutation PaymentMethodSetMutation(\$orderId: ID, \$paymentCardId: ID, \$billingUnitId: ID) { paymentMethodSet(" +
                "orderId: \$orderId, paymentCardId: \$paymentCardId, billingUnitId: \$billingUnitId) { " +
                "user { id name mobile email paymentMethod { $PAYMENT_METHOD_FIELDS } } error } }",
            11 to "mutation LoginCode(\$attributes: LoginCodeAttributes!) { " +
                "loginCode(attributes: \$attributes) { token error } }",
            12 to "mutation LoginPhone(\$attributes: LoginPhoneAttributes!) { " +
                "loginPhone(attributes: \$attributes) { deviceCode userCodeLength error } }",
            29 to "mutation PaymentCardAddMutation(\$brand: String, \$suffix: String, \$validity: String, \$stripeId: String) { " +
                "paymentCardAdd(brand: \$brand, suffix: \$suffix, validity: \$validity, stripeId: \$stripeId) { " +
                "paymentCard { id brand suffix validity } error } }",
            13 to "query UserQuery { user { __typename id name mobile email " +
                "paymentMethod { paymentCard { id brand suffix validity } billingUnit { id name } } } }",
        )
    }
}
