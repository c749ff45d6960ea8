/*
 * Describes a variable-free GraphQL query for the app's settings object and its bounds. The nested
 * DataAdapter reads the JSON object under data by passing its settings value to TypenameAdapter6,
 * and writes it back the same way. The id is the lowercase hex SHA-256 of the document text, so
 * any edit to that text changes the id.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/** Query SettingsQuery: the app's settings (the fields AppConfigAdapter reads, with the bounds fragment). */
class SettingsQuery : Query<SettingsQuery.Data> {
    override fun document(): String = "query SettingsQuery { settings { __typename apiHost wsHost upgradeRecommended " +
        "upgradeRequired taxiEnabled deliveryEnabled shoppingEnabled dispatchingPhone driverRegistrationUrl " +
        "driverReferralUrl passengerReferralUrl driverInvitationMessage passengerInvitationMessage " +
        "defaultPassengerCount maxPassengerCount logLevel logdnaKey stripeKey bounds { __typename north east south west } } }"

    override fun name(): String = "SettingsQuery"

    /** The SHA-256 of the document, as Apollo gives its operations. */
    override fun id(): String =
        java.security.MessageDigest.getInstance("SHA-256").digest(document().toByteArray()).joinToString("") { "%02x".format(it) }

    override fun adapter(): Adapter<Data> = DataAdapter.obj(false)

    /**
     * The root field is named data, of type Query, and lists no selections of its own.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // This query has no variables to write.
    }

    /**
     * Equality depends only on the class, so any two instances compare equal, as a query with no
     * variables has nothing else to compare.
     */
    override fun equals(other: Any?): Boolean = other != null && other.javaClass == SettingsQuery::class.java

    /**
     * Hashes by class, so equal instances give the same hash.
     */
    override fun hashCode(): Int = SettingsQuery::class.hashCode()

    data class Data(val settings: SettingsData) : Query.Data

    object DataAdapter : Adapter<Data> {
        val FIELDS = listOf("settings")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
            var settings: SettingsData? = null
            // Each time selectName returns 0 the settings value is read again, so a repeated key
            // keeps the last value; any other result ends the loop.
            while (reader.selectName(FIELDS) == 0) settings = TypenameAdapter6.obj(true).fromJson(reader, customScalarAdapters)
            // If no settings value was read, the !! throws a NullPointerException rather than
            // returning partial data.
            return Data(settings!!)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
            writer.name("settings")
            TypenameAdapter6.obj(true).toJson(writer, customScalarAdapters, value.settings)
        }
    }
}
