package unnamed

/** The scheme of the API's web origin (https, or http when the setting turns secure protocols off). */
object NetworkConstants {
    val scheme: String
        get() = HostList.httpScheme
}
