package unnamed

/** ActionCable frame types by their `type` value; frames without a type carry a broadcast (RECEIVED). */
enum class MessageType(val type: String?) {
    RELOAD("welcome"),
    PING("ping"),
    CONNECTED("confirm_subscription"),
    REJECTED("reject_subscription"),
    DISCONNECT("disconnect"),
    RECEIVED(null),
}
