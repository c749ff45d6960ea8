/*
 * Holds one server message that Gson fills from the "type", "identifier" and "message" JSON
 * fields. Each field starts as null, and Gson sets the private fields by reflection. The raw type
 * string is turned into a MessageType when it is read. equals, hashCode and toString all use the
 * same three fields.
 */
package unnamed

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

class Message {

    @SerializedName("type")
    private val type: String? = null

    @SerializedName("identifier")
    private val identifier: String? = null

    @SerializedName("message")
    private val body: JsonElement? = null

    /**
     * Looks for the enum entry whose type matches. A null or unknown type becomes RECEIVED.
     */
    val messageType: MessageType
        get() = MessageType.values().find { it.type == type } ?: MessageType.RECEIVED

    fun getBody(): JsonElement? = body

    fun getIdentifier(): String? = identifier

    /**
     * Compares by value, so two messages parsed from the same JSON are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Message) return false

        if (type != other.type) return false
        if (identifier != other.identifier) return false
        if (body != other.body) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (identifier?.hashCode() ?: 0)
        result = 31 * result + (body?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Message(type=$type, identifier=$identifier, body=$body)"
    }
}
