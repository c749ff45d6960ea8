package unnamed

import android.security.net.config.ConfigSource
public class ServerConfig : ConfigSource {
  @JvmField
  public var serverUrl: String? = null

  public constructor(serverUrl: String) : super() {
    this.serverUrl = serverUrl
  }

  /**
   * Leaves serverUrl null until it is assigned.
   */
  public constructor() : super()
}
