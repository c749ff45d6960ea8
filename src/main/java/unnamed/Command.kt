/*
 * Builds a Gson JSON object from a command, its identifier and optional data.
 */
package unnamed

import com.google.gson.GsonBuilder

data class Command(val command: String, val identifier: String, val data: Map<*, *>) {
    fun toJson(): String {
        val builder = GsonBuilder()
        val gson = builder.create()
        val map = mutableMapOf<Any?, Any?>("command" to command, "identifier" to identifier)
        if (data.isNotEmpty()) {
            // Data is encoded separately first, so it lands as a nested string value; empty data
            // leaves the key out.
            map["data"] = gson.toJson(data)
        }
        return gson.toJson(map)
    }
}
