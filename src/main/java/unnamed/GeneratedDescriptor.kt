/*
 * Describes a class-kind structure for kotlinx.serialization whose element names and optional
 * flags are filled in by successive addElement calls. A name-to-index map is built only when the
 * last slot is filled. Element descriptors and type parameter descriptors come on demand from the
 * given GeneratedSerializer, and the hash code is derived from them once. All elements should be
 * added before any lookup by name, because getElementIndex and serialNames see an empty map until
 * then. Equality, hashing and toString all read element descriptors through the serializer's child
 * serializers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_TO_INHERITANCE_ERROR")
package unnamed

import java.util.HashMap
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.CachedNames
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * Class descriptor whose elements are registered one by one through [addElement].
 * Child serializers, type parameter descriptors and the hash code are computed lazily.
 */
@InternalSerializationApi
public open class GeneratedDescriptor(
    final override val serialName: String,
    private val serializer: GeneratedSerializer<*>?,
    elementCount: Int
) : SerialDescriptor, CachedNames {

    final override val isNullable: Boolean
        get() = false

    private var _indices: Map<String, Int> = emptyMap()

    final override val serialNames: Set<String>
        get() = _indices.keys

    /**
     * Starts at -1 so the first addElement pre-increments it to slot 0; a call past elementCount
     * indexes beyond the arrays and throws.
     */
    private var registeredCount = -1

    private val _elementNames = Array(elementCount) { "[UNINITIALIZED]" }
    private val _elementAnnotations: Array<List<Annotation>?> = arrayOfNulls(elementCount)
    private val _elementOptional = BooleanArray(elementCount)

    // -3 is returned for a name that is not an element
    final override fun getElementIndex(name: String): Int = _indices[name] ?: -3

    final override val elementsCount: Int = elementCount

    final override fun getElementName(index: Int): String = _elementNames[index]

    final override fun getElementAnnotations(index: Int): List<Annotation> = _elementAnnotations[index] ?: emptyList()

    final override val annotations: List<Annotation>
        get() = emptyList()

    override val kind: SerialKind
        get() = StructureKind.CLASS

    override fun getElementDescriptor(index: Int): SerialDescriptor = childDescriptors[index].descriptor

    final override fun isElementOptional(index: Int): Boolean = _elementOptional[index]

    fun addElement(name: String, isOptional: Boolean) {
        val currentRegisteredCount = ++registeredCount
        _elementNames[currentRegisteredCount] = name
        _elementOptional[currentRegisteredCount] = isOptional
        // Annotations are cleared to null here; getElementAnnotations turns null into an empty
        // list.
        _elementAnnotations[currentRegisteredCount] = null
        // once the last element is registered, build the name-to-index lookup
        if (currentRegisteredCount == elementsCount - 1) {
            // Duplicate names keep the last index: names a, b, a map a to 2 and b to 1.
            val map = HashMap<String, Int>()
            for (index in _elementNames.indices) {
                map[_elementNames[index]] = index
            }
            _indices = map
        }
    }

    /**
     * PUBLICATION mode lets racing threads each compute the array but publishes only one result;
     * without a serializer the array is empty.
     */
    private val childDescriptors: Array<KSerializer<*>> by lazy(LazyThreadSafetyMode.PUBLICATION) { computeChildDescriptors() }

    private fun computeChildDescriptors(): Array<KSerializer<*>> {
        return serializer?.childSerializers() ?: emptyArray()
    }

    private val typeParameterDescriptors: Array<SerialDescriptor> by lazy(LazyThreadSafetyMode.PUBLICATION) { computeTypeParameterDescriptors() }

    private fun computeTypeParameterDescriptors(): Array<SerialDescriptor> {
        return serializer?.typeParametersSerializers()
            ?.let { params -> Array(params.size) { params[it].descriptor } }
            ?: emptyArray()
    }

    private val hashCodeValue: Int by lazy(LazyThreadSafetyMode.PUBLICATION) { computeHashCode() }

    private fun computeHashCode(): Int {
        val serialName = serialName
        val typeParams = typeParameterDescriptors

        // With no type parameters and no elements this gives (name.hashCode() * 31 + 1) * 31,
        // since an empty array's content hash is 1.
        var result = serialName.hashCode()
        result = result * 31 + typeParams.contentHashCode()
        result = result * 31 + elementsCount

        for (index in 0 until elementsCount) {
            result = result * 31 + getElementDescriptor(index).serialName.hashCode()
        }

        return result
    }

    override val isInline: Boolean
        get() = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Element names and optional flags are not compared; only each element descriptor's serial
        // name and kind are.
        return other is GeneratedDescriptor && serialName == other.serialName &&
                typeParameterDescriptors.contentEquals(other.typeParameterDescriptors) &&
                elementsCount == other.elementsCount &&
                (0 until elementsCount).all { index ->
                    getElementDescriptor(index).serialName == other.getElementDescriptor(index).serialName &&
                            getElementDescriptor(index).kind == other.getElementDescriptor(index).kind
                }
    }

    override fun hashCode() = hashCodeValue

    /**
     * Yields, for instance, Foo(a: kotlin.Int, b: kotlin.String) for two elements.
     */
    override fun toString() = (0 until elementsCount).joinToString(
        ", ", prefix = "$serialName(", postfix = ")"
    ) { i -> "${getElementName(i)}: ${getElementDescriptor(i).serialName}" }
}
