/*
 * Maps integer operation indices to GraphQL document strings: an operation constructs an
 * OperationCompanion with its index and calls document(), which looks the text up in DOCUMENTS.
 * The texts are built once when the companion initializes. They splice in the shared field lists
 * ORDER_FIELDS and PAYMENT_METHOD_FIELDS and the settings selection cut out of SettingsQuery's
 * document. The flags value is stored, but document() does not read it.
 */
package unnamed

/**
 * Gives an operation its GraphQL document by the index the operation passes. The documents are
 * written for the passenger API's schema (see stubs/server/src/main/resources/schema.graphqls):
 * they select the fields the operation's response adapters read and declare the variables its
 * variables writer writes.
 */
open class OperationCompanion(@JvmField val index: Int, @JvmField val flags: Int) {
    /**
     * An index with no entry throws: 30 and 31 return the candidates and places queries, while 7
     * has no entry and fails with "no GraphQL document for operation 7".
     */
    fun document(): String = DOCUMENTS[index] ?: throw IllegalStateException("no GraphQL document for operation $index")

    companion object {
        /** The selection of the settings (the fields AppConfigAdapter reads). */
        private val SETTINGS = SettingsQuery().document().substringAfter("settings { ").substringBeforeLast(" } }")

        // \$ keeps a GraphQL variable sign literal, while names such as $ORDER_FIELDS interpolate
        // Kotlin values. Each document's variables and aliases must match its operation's code.
        // Document 6 aliases reverseGeocode as result, the name
        // ReverseGeocodeQuery_ResponseAdapter reads. Document 31 declares latitude and longitude
        // as nullable Float, so PlacesQuery may omit them. The keys are sparse, and a repeated key
        // in mapOf keeps the last value.
        val DOCUMENTS: Map<Int, String> = mapOf(
            22 to "mutation OrderRate(\$id: ID!, \$rating: Int!) { orderRate(id: \$id, rating: \$rating) { error } }",
            19 to "mutation OrderPay(\$id: ID!) { orderPay(id: \$id) { order { $ORDER_FIELDS } error } }",
            11 to "mutation LoginCode(\$attributes: LoginCodeAttributes!) { " +
                "loginCode(attributes: \$attributes) { token error config { settings { $SETTINGS } } } }",
            12 to "mutation LoginPhone(\$attributes: LoginPhoneAttributes!) { " +
                "loginPhone(attributes: \$attributes) { deviceCode userCodeLength error } }",
            6 to "query ReverseGeocodeQuery(\$latitude: Float!, \$longitude: Float!) { " +
                "result: reverseGeocode(latitude: \$latitude, longitude: \$longitude) { place { id name region location { latitude longitude } kind } } }",
            9 to "query CurrentQuery { current { token company { id name locale cityName cityCenter { latitude longitude } " +
                "bounds { north east south west } websiteUrl } user { id name mobile email paymentMethod { $PAYMENT_METHOD_FIELDS } } settings { $SETTINGS } " +
                "order { $ORDER_FIELDS } } }",
            10 to "query ExtrasQuery { extras { key name } }",
            16 to "mutation OrderCancel(\$id: ID!) { orderCancel(id: \$id) { order { $ORDER_FIELDS } error } }",
            17 to "mutation OrderDraft(\$mode: String!, \$pickup: PlaceAttributes, \$dropoff: PlaceAttributes) { " +
                "orderDraft(mode: \$mode, pickup: \$pickup, dropoff: \$dropoff) { order { $ORDER_FIELDS } error } }",
            20 to "mutation OrderPublishMutation(\$id: ID!) { orderPublish(id: \$id) { order { $ORDER_FIELDS } error } }",
            23 to "mutation OrderSetAddressesMutation(\$id: ID!, \$pickup: PlaceAttributes, \$dropoff: PlaceAttributes) { " +
                "orderUpdate(id: \$id, pickup: \$pickup, dropoff: \$dropoff) { order { $ORDER_FIELDS } error } }",
            24 to "mutation OrderSetExtrasMutation(\$id: ID!, \$extras: [String!]) { orderUpdate(id: \$id, extras: \$extras) { order { $ORDER_FIELDS } error } }",
            25 to "mutation OrderSetNoteMutation(\$id: ID!, \$note: String) { orderUpdate(id: \$id, note: \$note) { order { $ORDER_FIELDS } error } }",
            27 to "mutation OrderSetServiceMutation(\$id: ID!, \$serviceId: ID) { orderUpdate(id: \$id, serviceId: \$serviceId) { order { $ORDER_FIELDS } error } }",
            8 to "mutation RuntimeMutation(\$attributes: RuntimeAttributes) { runtime(attributes: \$attributes) { id error } }",
            30 to "query Candidates(\$latitude: Float!, \$longitude: Float!) { " +
                "candidates(latitude: \$latitude, longitude: \$longitude) { id location { __typename latitude longitude } bearing } }",
            31 to "query Places(\$token: String!, \$term: String!, \$latitude: Float, \$longitude: Float) { " +
                "places2(token: \$token, term: \$term, latitude: \$latitude, longitude: \$longitude) { id name region location { latitude longitude } kind } }",
            29 to "mutation PaymentCardAddMutation(\$brand: String, \$suffix: String, \$validity: String, \$stripeId: String) { " +
                "paymentCardAdd(brand: \$brand, suffix: \$suffix, validity: \$validity, stripeId: \$stripeId) { " +
                "paymentCard { id brand suffix validity } error } }",
            13 to "query UserQuery { user { __typename id name mobile email " +
                "paymentMethod { paymentCard { id brand suffix validity } billingUnit { id name } } } }",
        )
    }
}
