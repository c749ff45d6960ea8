package unnamed

/** The state of the cable connection as the app shows it; OPEN is the socket's own state once it is open. */
enum class ConnectionState {
    DISCONNECTED,
    RECONNECTING,
    CONNECTED,
    RESPONSIVE,
    REJECTED,
    FAILED,
    OPEN,
}

/** ConnectionState under the name CableClient uses. */
typealias ConnectionStatus = ConnectionState
