/*
 * Converts AppSettings to and from JSON field by field, for use with Apollo's adapter system.
 * fromJson matches each name with selectName against fieldNames, decodes the value into a local
 * with the matching built-in adapter, and builds AppSettings once selectName returns an index it
 * does not handle. toJson writes the same nineteen names in the same order. Neither method begins
 * or ends the enclosing JSON object, so the caller must already be positioned inside it. Ten
 * strings and bounds may be null, while the five flags and three integers must be present.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AppConfigAdapter : Adapter<AppSettings> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSettings {
        // Each local stays null until its name is read. A name that appears twice keeps the last
        // value read, because each branch simply reassigns its local.
        var apiHost: String? = null
        var wsHost: String? = null
        var upgradeRecommended: Boolean? = null
        var upgradeRequired: Boolean? = null
        var taxiEnabled: Boolean? = null
        var deliveryEnabled: Boolean? = null
        var shoppingEnabled: Boolean? = null
        var dispatchingPhone: String? = null
        var driverRegistrationUrl: String? = null
        var driverReferralUrl: String? = null
        var passengerReferralUrl: String? = null
        var driverInvitationMessage: String? = null
        var passengerInvitationMessage: String? = null
        var defaultPassengerCount: Int? = null
        var maxPassengerCount: Int? = null
        var logLevel: Int? = null
        var logdnaKey: String? = null
        var stripeKey: String? = null
        var bounds: Bounds3? = null
        // The loop has no break. Its only exit is the else branch, taken when selectName gives an
        // index outside 0 to 18, which returns the built AppSettings. That branch forces each of
        // the eight non-null fields with !!, so an object missing, say, logLevel throws
        // NullPointerException rather than falling back to a default.
        while (true) {
            // selectName yields the position of the current name in fieldNames, so the branch
            // numbers are tied to that list's order. For example, "maxPassengerCount" sits at
            // position 14, lands in branch 14 and is decoded by IntAdapter.
            when (reader.selectName(fieldNames)) {
                0 -> apiHost = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> wsHost = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> upgradeRecommended = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
                3 -> upgradeRequired = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
                4 -> taxiEnabled = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
                5 -> deliveryEnabled = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
                6 -> shoppingEnabled = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
                7 -> dispatchingPhone = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                8 -> driverRegistrationUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                9 -> driverReferralUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                10 -> passengerReferralUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                11 -> driverInvitationMessage = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                12 -> passengerInvitationMessage = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                13 -> defaultPassengerCount = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
                14 -> maxPassengerCount = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
                15 -> logLevel = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
                16 -> logdnaKey = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                17 -> stripeKey = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // bounds accepts JSON null, which leaves it null. Any other value is decoded
                // through BoundsAdapter.instance wrapped by Adapters.obj.
                18 -> bounds = Adapters.nullable(Adapters.obj(BoundsAdapter.instance, true)).fromJson(reader, customScalarAdapters)
                else -> return AppSettings(
                    apiHost = apiHost,
                    wsHost = wsHost,
                    upgradeRecommended = upgradeRecommended!!,
                    upgradeRequired = upgradeRequired!!,
                    taxiEnabled = taxiEnabled!!,
                    deliveryEnabled = deliveryEnabled!!,
                    shoppingEnabled = shoppingEnabled!!,
                    dispatchingPhone = dispatchingPhone,
                    driverRegistrationUrl = driverRegistrationUrl,
                    driverReferralUrl = driverReferralUrl,
                    passengerReferralUrl = passengerReferralUrl,
                    driverInvitationMessage = driverInvitationMessage,
                    passengerInvitationMessage = passengerInvitationMessage,
                    defaultPassengerCount = defaultPassengerCount!!,
                    maxPassengerCount = maxPassengerCount!!,
                    logLevel = logLevel!!,
                    logdnaKey = logdnaKey,
                    stripeKey = stripeKey,
                    bounds = bounds
                )
            }
        }
    }

    /**
     * Emits each name followed by its value, using the same adapter that fromJson uses for that
     * field, so fromJson can read the output back. Every name is always written: null strings and
     * a null bounds are emitted through the nullable adapters rather than left out.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSettings) {
        writer.name("apiHost").let { Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.apiHost) }
        writer.name("wsHost").let { Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.wsHost) }
        writer.name("upgradeRecommended").let { Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.upgradeRecommended) }
        writer.name("upgradeRequired").let { Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.upgradeRequired) }
        writer.name("taxiEnabled").let { Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.taxiEnabled) }
        writer.name("deliveryEnabled").let { Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.deliveryEnabled) }
        writer.name("shoppingEnabled").let { Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.shoppingEnabled) }
        writer.name("dispatchingPhone").let { Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.dispatchingPhone) }
        writer.name("driverRegistrationUrl").let { Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.driverRegistrationUrl) }
        writer.name("driverReferralUrl").let { Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.driverReferralUrl) }
        writer.name("passengerReferralUrl").let { Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.passengerReferralUrl) }
        writer.name("driverInvitationMessage").let { Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.driverInvitationMessage) }
        writer.name("passengerInvitationMessage").let { Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.passengerInvitationMessage) }
        writer.name("defaultPassengerCount").let { Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.defaultPassengerCount) }
        writer.name("maxPassengerCount").let { Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.maxPassengerCount) }
        writer.name("logLevel").let { Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.logLevel) }
        writer.name("logdnaKey").let { Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.logdnaKey) }
        writer.name("stripeKey").let { Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.stripeKey) }
        writer.name("bounds").let { Adapters.nullable(Adapters.obj(BoundsAdapter.instance, true)).toJson(writer, customScalarAdapters, value.bounds) }
    }

    /**
     * An entry's position is its branch number in fromJson, so inserting or reordering names must
     * be mirrored in those when branches. toJson uses its own string literals and does not read
     * this list.
     */
    val fieldNames = listOf(
        "apiHost",
        "wsHost",
        "upgradeRecommended",
        "upgradeRequired",
        "taxiEnabled",
        "deliveryEnabled",
        "shoppingEnabled",
        "dispatchingPhone",
        "driverRegistrationUrl",
        "driverReferralUrl",
        "passengerReferralUrl",
        "driverInvitationMessage",
        "passengerInvitationMessage",
        "defaultPassengerCount",
        "maxPassengerCount",
        "logLevel",
        "logdnaKey",
        "stripeKey",
        "bounds"
    )
}
