package unnamed

/**
 * A GraphQL payload pushed over the cable, {"data": {type: message}}: type is the root field
 * (order, message, ping ...), message its value.
 */
class CableGraphQLResponse(data: Map<String, Any>) {
    private val root: Map<*, *> = data["data"] as? Map<*, *> ?: emptyMap<String, Any>()

    val type: String? = root.keys.firstOrNull() as String?

    val message: Any = root[type] ?: Unit
}
