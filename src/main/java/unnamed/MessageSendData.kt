package unnamed

import com.apollographql.apollo3.api.Mutation.Data as DataHolder

/**
 * Holds an optional [messageSend].
 *
 * @property messageSend the sent message
 */
data class MessageSendData(
    val messageSend: MessageSend?
) : DataHolder {
    /**
     * Prints "Data" rather than the class name, e.g. "Data(messageSend=null)".
     */
    override fun toString(): String = "Data(messageSend=$messageSend)"
}
