/*
 * Gives subclasses a fixed toString and hashCode, both taken from the qualified class name.
 */
package unnamed

abstract class ClassNameObject {
    final override fun hashCode(): Int {
        return this.toString().hashCode()
    }

    final override fun toString(): String {
        return this::class.qualifiedName!!
    }
}
