/*
 * Carries a single nullable error string, with value equality as a data class.
 */
package unnamed

data class OrderFeedback(
    val error: String?
)
