package unnamed

import okhttp3.EventListener

/** An OkHttp event listener that records nothing. */
class NoopEventListener : EventListener() {
    companion object {
        @JvmField
        val factory: EventListener.Factory = EventListener.Factory { NoopEventListener() }
    }
}
