/*
 * Holds a type name paired with a ServiceFragment as a value: equality, hash and text all use both
 * fields.
 */
package unnamed

class ServiceData(
    val typeName: String,
    val serviceFragment: ServiceFragment
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceData) return false

        return typeName == other.typeName &&
                serviceFragment == other.serviceFragment
    }

    /**
     * Combines both hashes with multiplier 31, so equal objects always hash equally.
     */
    override fun hashCode(): Int {
        var result = typeName.hashCode()
        result = 31 * result + serviceFragment.hashCode()
        return result
    }

    override fun toString(): String {
        return "Service(__typename=$typeName, serviceFragment=$serviceFragment)"
    }
}
