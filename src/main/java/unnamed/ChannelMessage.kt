/*
 * Holds a fixed channel name, empty params and their precomputed JSON text. Equality and hashing
 * compare only channel and params, never the json string.
 */
package unnamed

import com.google.gson.GsonBuilder

import java.util.TreeMap

class ChannelMessage {

    @JvmField
    val channel: String

    @JvmField
    val params: Map<String, Any>

    @JvmField
    val json: String

    init {
        channel = "PassengerApiChannel"
        params = mapOf()
        val gson = GsonBuilder().create()
        val map = params.toMutableMap()
        map["channel"] = "PassengerApiChannel"
        // The TreeMap sorts keys so the JSON key order stays stable. Because params is empty, the
        // only entry here is the channel.
        json = gson.toJson(TreeMap(map))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChannelMessage) {
            return false
        }
        if (channel != other.channel) {
            return false
        }
        if (params != other.params) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result = channel.hashCode() * 31
        return params.hashCode() + result
    }

    override fun toString(): String = "Channel(channel=$channel, params=$params)"
}
