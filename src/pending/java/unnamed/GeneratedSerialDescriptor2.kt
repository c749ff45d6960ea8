/*
 * Describes a serializable class by name and kind, copying each element's name, descriptor,
 * annotations and optional flag from a builder into arrays indexed by element position. Index
 * lookups read those arrays, and name lookup goes through a name-to-index map built once at
 * construction. Equality compares the serial name, the type-parameter descriptors, the element
 * count and each element's serial name and kind. The hash is computed on first use and then
 * cached.
 */
package unnamed

import java.util.HashSet

class GeneratedSerialDescriptor2(
    override val serialName: String,
    override val kind: ClassNameObject,
    val elementCount: Int,
    typeParameters: List<Descriptor>,
    builder: SerialClassBuilder
) : Descriptor, ElementNameCache {

    override val annotations: List<Annotation> = builder.annotations
    private val elementNameSet: HashSet<String> = builder.elementNames.toHashSet()

    internal val elementNameArray: Array<String> = builder.elementNames.toTypedArray()
    internal val elementDescriptors: Array<Descriptor> = OffsetUtils.toDescriptorArray(builder.elementDescriptors)
    private val elementAnnotations: Array<List<Annotation>> = builder.elementAnnotations.toTypedArray()
    private val elementOptional: BooleanArray = builder.elementOptional.toBooleanArray()

    private val elementIndices: Map<String, Int>
    private val typeParameterDescriptors: Array<Descriptor>

    /**
     * Deferred because typeParameterDescriptors is assigned only in init, which runs after this
     * initializer.
     */
    private val hashCodeLazy =
        lazy { OffsetUtils.descriptorHashCode(this, typeParameterDescriptors) }

    init {
        val names = elementNameArray
        // A duplicate name keeps its last index because toMap keeps the later pair; for example,
        // names [a, b] give {a=0, b=1}.
        elementIndices = names.withIndex().map { it.value to it.index }.toMap()
        typeParameterDescriptors = OffsetUtils.toDescriptorArray(typeParameters)
    }

    override val isNullable: Boolean get() = false
    override val isInline: Boolean get() = false

    override fun getElementAnnotations(index: Int) = elementAnnotations[index]
    override fun getElementDescriptor(index: Int) = elementDescriptors[index]
    override fun getElementIndex(name: String): Int {
        // -3 marks a name that has no element
        return elementIndices[name] ?: -3
    }

    override fun getElementName(index: Int): String = elementNameArray[index]
    override fun isElementOptional(index: Int): Boolean = elementOptional[index]
    /**
     * Returns the constructor count, not the size of the builder's name list.
     */
    override val elementsCount: Int get() = elementCount
    override val elementNames: Set<String> get() = elementNameSet
    override fun hashCode(): Int = hashCodeLazy.value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneratedSerialDescriptor2) return false
        if (serialName != other.serialName) return false
        if (!typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)) return false
        if (elementsCount != other.elementsCount) return false

        // Element names and annotations are not compared, so descriptors that differ only there
        // are equal.
        for (index in 0 until elementsCount) {
            if (getElementDescriptor(index).serialName != other.getElementDescriptor(index).serialName) return false
            if (getElementDescriptor(index).kind != other.getElementDescriptor(index).kind) return false
        }
        return true
    }
    /**
     * For example, serialName Point with elements x and y whose serial name is Int gives Point(x:
     * Int, y: Int).
     */
    override fun toString(): String =
        (0 until elementCount)
            .joinToString(", ", "$serialName(", ")") { index ->
                buildString {
                    append(getElementName(index))
                    append(": ")
                    append(getElementDescriptor(index).serialName)
                }
            }
}
