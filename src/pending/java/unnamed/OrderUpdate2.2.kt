package unnamed

/**
 * Neither field is required; both may be null or both set.
 */
data class OrderUpdate(val order: Order?, val error: String?)
