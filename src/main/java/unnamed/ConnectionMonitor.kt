/*
 * Watches a server connection on a timer and reopens it while it is down. scheduleReconnect
 * launches a delayed operation in the monitor's scope that calls reconnectIfNeeded, which records
 * check times and may reopen the connection. reconnectIfNeeded then schedules the next check, so
 * the two methods form a repeating loop whose delay grows with attempts.
 */
package unnamed

class ConnectionMonitor(val connection: ServerConnection,
                        val options: ConnectionOptions) {

  var lastCheck: Long = 0
  var lastSuccess: Long = 0
  var lastFailure: Long = 0

  var failed = false
  var attempts = 0
  var lastPingAt: Long = 0
  var disconnectedAt: Long = 0

  val logger = TaggedLogger("ConnectionMonitor")

  val scope = OperationScope()

  fun scheduleReconnect() {
    val reconnectIfNeeded = ReconnectIfNeeded(1, this, ConnectionMonitor::class.java, "reconnectIfNeeded",
        "reconnectIfNeeded()V", 4)
    val options = this.options
    val minDelay = options.reconnectionDelay
    // Back-off grows with the logarithm of the attempt count
    val backoff = (Math.log((attempts + 1).toDouble()) * 5.0).toInt()
    // The result is in milliseconds, clamped between reconnectionDelay and reconnectionDelayMax
    // seconds. At 0 attempts log(1) is 0, so minDelay applies. At 10 attempts log(11)*5 ≈ 11.99,
    // which truncates to 11.
    val delay = Math.max(minDelay, Math.min(options.reconnectionDelayMax, backoff)) * 1000L

    val scope = this.scope
    CoroutineSupport.launch(scope, block = DelayedOperation(delay, scope, reconnectIfNeeded, null))
  }

  /** Opens the connection again while it is down (each try counts toward the back-off), then checks again. */
  fun reconnectIfNeeded() {
    lastCheck = System.currentTimeMillis()
    // The connection counts as failed only in DISCONNECTED; any other state records a success and
    // skips reopening.
    failed = connection.state == ConnectionState.DISCONNECTED
    if (!failed) {
      lastSuccess = lastCheck
    } else if (attempts < options.reconnectionMaxAttempts) {
      lastFailure = lastCheck
      attempts++
      connection.open()
    }
    // Runs on every path, so the checks keep repeating.
    scheduleReconnect()
  }
}
