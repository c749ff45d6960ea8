package unnamed

public class ServerConfig {
  @JvmField
  public var serverUrl: String? = null

  public constructor(serverUrl: String) : super() {
    this.serverUrl = serverUrl
  }

  /**
   * Leaves serverUrl null until it is assigned.
   */
  public constructor() : super()

  public companion object {
    /** http or https, as HostList's scheme (the setting taxikey.secureProtocol). */
    public val apiProtocol: String
      get() = HostList.httpScheme

    /** ws or wss, following apiProtocol. */
    public val wsProtocol: String
      get() = HostList.webSocketScheme
  }
}
