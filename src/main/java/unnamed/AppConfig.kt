package unnamed

/** Build settings. SECURE_PROTOCOL (https/wss) is on unless the setting taxikey.secureProtocol=false says otherwise. */
object AppConfig {
    @JvmField
    val SECURE_PROTOCOL: Boolean = System.getProperty("taxikey.secureProtocol", "true").toBoolean()
}
