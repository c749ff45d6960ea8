package unnamed

/** The state of the cable connection as the app shows it. */
enum class ConnectionStatus {
    DISCONNECTED,
    RECONNECTING,
    CONNECTED,
    RESPONSIVE,
    REJECTED,
    FAILED,
}
