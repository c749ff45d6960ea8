/*
 * Pairs a type name string with a BoundsFragment as an immutable value whose equality, hash and
 * text form use both fields, so two instances built from the same data compare equal; toString
 * labels it Bounds.
 */
package unnamed

class Bounds3 {
    val typename: String

    val boundsFragment: BoundsFragment

    constructor(__typename: String, boundsFragment: BoundsFragment) {
        this.typename = __typename
        this.boundsFragment = boundsFragment
    }

    override
    fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Bounds3) {
            return false
        }
        if (this.typename != other.typename) {
            return false
        }
        if (this.boundsFragment != other.boundsFragment) {
            return false
        }
        return true
    }

    override
    /**
     * Hash is 31 * typename hash + fragment hash, built from the same two fields equals compares.
     */
    fun hashCode(): Int {
        var c = this.typename.hashCode()
        c = (c * 31) + this.boundsFragment.hashCode()

        return c
    }

    override
    fun toString(): String {
        val sb = StringBuilder()
        sb.append("Bounds(__typename=").append(this.typename).append(
            ", boundsFragment=").append(this.boundsFragment).append(')')

        return sb.toString()
    }
}
