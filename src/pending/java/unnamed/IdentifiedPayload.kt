/*
 * Pairs a nullable id with a payload map. Only the id is exposed.
 */
package unnamed

internal class IdentifiedPayload(
    private val id: String?,
    private val payload: Map<String, Any?>
) : Identifiable {
    override fun getId(): String? {
        return id
    }
}
