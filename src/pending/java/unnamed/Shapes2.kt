/*
 * Groups small, medium and large ShapeValue entries into one immutable value that is compared,
 * hashed and printed by all three; toString labels it Shapes.
 */
package unnamed

class Shapes2 {
    val large: ShapeValue

    val medium: ShapeValue

    val small:
        ShapeValue

    constructor(
        small: ShapeValue,
        medium: ShapeValue,
        large: ShapeValue,
    ) {
        this.small = small
        this.medium = medium
        this.large = large
    }

    /**
     * Small and medium are built from the same factory argument, large from a different one.
     */
    constructor() : this(ShapeFactory.create(4), ShapeFactory.create(4), ShapeFactory.create(0))

    override
    fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Shapes2) {
            return false
        }
        if (this.small != other.small) {
            return false
        }
        if (this.medium != other.medium) {
            return false
        }
        if (this.large != other.large) {
            return false
        }
        return true
    }

    override
    fun hashCode(): Int {
        var c = this.small.hashCode()
        // Folds the hashes in field order: (small * 31 + medium) * 31 + large.
        c = (((c * 31) + this.medium.hashCode()) * 31) + this.large.hashCode()

        return c
    }

    override
    fun toString(): String {
        val sb = StringBuilder()
        sb.append("Shapes(small=").append(this.small).append(
            ", medium=").append(this.medium).append(", large=").append(this.large).append(')')

        return sb.toString()
    }
}
