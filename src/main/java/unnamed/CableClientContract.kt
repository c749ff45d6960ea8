package unnamed

import io.reactivex.Observable

/** The live-update client the repositories use: one ActionCable connection carrying GraphQL subscriptions. */
interface CableClientContract {
    fun connect()

    fun disconnect()

    /** Registers the subscription document under type and returns the payloads pushed for that type. */
    fun subscribe(type: String, subscriptionQuery: String, variables: String?): Observable<Any>

    fun performAction(action: CableAction)

    fun reconnect()
}
