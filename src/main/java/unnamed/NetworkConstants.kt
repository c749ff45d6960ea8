package unnamed

/** The scheme of the API's web origin (https, or http when the setting turns secure protocols off). */
object NetworkConstants {
    val scheme: String
        get() = HostList.httpScheme

    /**
     * The hosts whose reachability NetworkMonitor checks: HostList's, or those of the setting
     * taxikey.trustedHosts (comma-separated), which runs and tests point at this machine.
     */
    val trustedHosts: List<String>
        get() = System.getProperty("taxikey.trustedHosts")?.split(',') ?: HostList.trustedHosts
}
