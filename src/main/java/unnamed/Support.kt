package unnamed

/**
 * Wraps a list of errors and stores that list itself rather than a copy, so later changes to the
 * list show in equals, hashCode and toString.
 */
class Support(errors: ArrayList<*>) {
    @JvmField
    val errors: List<*> = errors

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Support) return false
        if (errors != other.errors) return false
        return true
    }

    override fun hashCode(): Int {
        return errors.hashCode()
    }

    override fun toString(): String {
        return "Support(errors=$errors)"
    }
}
