/*
 * Pairs a type name string with a UserData fragment as an immutable value whose equality, hash and
 * text form use both fields; toString labels it User.
 */
package unnamed

class User2 {
    val typename: String

    val userFragment: UserData

    constructor(__typename: String, userFragment: UserData) {
        this.typename = __typename
        this.userFragment = userFragment
    }

    override
    fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is User2) {
            return false
        }
        if (this.typename != other.typename) {
            return false
        }
        if (this.userFragment != other.userFragment) {
            return false
        }
        return true
    }

    override
    fun hashCode(): Int {
        // Hash is 31 * typename hash + fragment hash, matching the fields equals compares.
        var c = this.typename.hashCode()
        c = (c * 31) + this.userFragment.hashCode()

        return c
    }

    override
    fun toString(): String {
        val sb = StringBuilder()
        sb.append("User(__typename=").append(this.typename).append(
            ", userFragment=").append(this.userFragment).append(')')

        return sb.toString()
    }
}
