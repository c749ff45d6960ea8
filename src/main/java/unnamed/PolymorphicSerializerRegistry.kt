/*
 * Finds the serializer for a value under a polymorphic base class, using maps supplied when the
 * registry is built.
 */
package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

internal class PolymorphicSerializerRegistry(
    private val class2ContextualFactory: Map<KClass<*>, Any>,
    private val polyBase2Serializers: Map<KClass<*>, Map<KClass<*>, Any>>,
    private val polyBase2DefaultSerializerProvider: Map<KClass<*>, Any>,
    private val polyBase2NamedSerializers: Map<KClass<*>, Map<String, Any>>,
    private val polyBase2DefaultDeserializerProvider: Map<KClass<*>, Any>
) {

    @Suppress("UNCHECKED_CAST")
    fun findSerializer(baseClass: KClass<*>, value: Any): KSerializer<*>? {
        // A value that is not an instance of baseClass gives null at once.
        if (!baseClass.isInstance(value)) return null
        // An exact match on the runtime class comes first. Next is the default provider, called
        // with the value. A map entry of any other type gives null.
        return polyBase2Serializers[baseClass]?.get(value.javaClass.kotlin) as? KSerializer<*>
            ?: (polyBase2DefaultSerializerProvider[baseClass] as? Function1<Any, KSerializer<*>?>)?.invoke(value)
    }
}
