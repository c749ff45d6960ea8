/*
 * A descriptor flagged as inline. Its equals first requires the other object to be a
 * GeneratedSerialDescriptor that is also inline. It then compares serial names, type-parameter
 * descriptors, element counts, and each element descriptor's serial name and kind. hashCode is the
 * superclass hash multiplied by 31.
 */
package unnamed

internal class GeneratedSerialDescriptor(
    name: String,
    generatedSerializer: GeneratedSerializer,
) : GeneratedDescriptor(name, generatedSerializer, 1) {

    override val isInline: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneratedSerialDescriptor) return false
        if (serialName != other.serialName) return false
        if (!other.isInline || !typeParameterDescriptors.value
                .contentEquals(other.typeParameterDescriptors.value)
        ) {
            return false
        }

        if (elementsCount != other.elementsCount) return false

        // Elements are compared by name and kind only, so differences nested deeper inside them do
        // not affect equality.
        for (index in 0 until elementsCount) {
            if (getElementDescriptor(index).serialName !=
                other.getElementDescriptor(index).serialName
            ) {
                return false
            }
            if (getElementDescriptor(index).kind !=
                other.getElementDescriptor(index).kind
            ) {
                return false
            }
        }

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode();
        result = 31 * result
        return result
    }
}
