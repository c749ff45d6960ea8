package unnamed

/**
 * The settings the app works with: the settings fragment of the settings query (AppSettings), or none
 * (Settings()) before the first answer.
 */
data class Settings(val fragment: AppSettings? = null) {
    fun apiHost(): String? = fragment?.apiHost

    fun upgradeRecommended(): Boolean = fragment?.upgradeRecommended ?: false

    fun dispatchingPhone(): String? = fragment?.dispatchingPhone

    fun bounds(): Bounds? = fragment?.bounds?.boundsFragment

    /** The number the Call menu entry dials. */
    fun getCallNumber(): String? = dispatchingPhone()

    /** The page the Driver menu entry opens. */
    fun getDriverUrl(): String? = fragment?.driverRegistrationUrl
}
