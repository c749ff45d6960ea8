/*
 * Holds one immutable snapshot of app configuration: API and socket hosts, upgrade flags, which of
 * taxi, delivery and shopping are enabled, a dispatching phone, referral and invitation texts,
 * passenger count limits, logging settings, two service keys and an optional Bounds3.
 */
package unnamed

/**
 * As a data class, equals, hashCode and copy are generated from all nineteen constructor fields;
 * only toString is overridden.
 */
data class AppSettings(
    val apiHost: String?,
    val wsHost: String?,
    val upgradeRecommended: Boolean,
    val upgradeRequired: Boolean,
    val taxiEnabled: Boolean,
    val deliveryEnabled: Boolean,
    val shoppingEnabled: Boolean,
    val dispatchingPhone: String?,
    val driverRegistrationUrl: String?,
    val driverReferralUrl: String?,
    val passengerReferralUrl: String?,
    val driverInvitationMessage: String?,
    val passengerInvitationMessage: String?,
    val defaultPassengerCount: Int,
    val maxPassengerCount: Int,
    val logLevel: Int,
    val logdnaKey: String?,
    val stripeKey: String?,
    val bounds: Bounds3?
) {
    /**
     * The text is labelled SettingsFragment rather than AppSettings and prints every field, both
     * keys included, in full.
     */
    override fun toString(): String {
        return "SettingsFragment(apiHost=$apiHost, wsHost=$wsHost, upgradeRecommended=$upgradeRecommended, upgradeRequired=" +
            "$upgradeRequired, taxiEnabled=$taxiEnabled, deliveryEnabled=$deliveryEnabled, shoppingEnabled=$shoppingEnabled, dispatchingPhone=" +
            "$dispatchingPhone, driverRegistrationUrl=$driverRegistrationUrl, driverReferralUrl=$driverReferralUrl, passengerReferralUrl=$passengerReferralUrl" +
            ", driverInvitationMessage=$driverInvitationMessage, passengerInvitationMessage=$passengerInvitationMessage, defaultPassengerCount=" +
            "$defaultPassengerCount, maxPassengerCount=$maxPassengerCount, logLevel=$logLevel, logdnaKey=$logdnaKey, stripeKey=$stripeKey" +
            ", bounds=$bounds)"
    }
}
