package unnamed

internal class PolymorphicSerializerRegistry(
    private val class2ContextualFactory: Map<m92, Any>,
    private val polyBase2Serializers: Map<m92, Map<m92, Any>>,
    private val polyBase2DefaultSerializerProvider: Map<m92, Any>,
    private val polyBase2NamedSerializers: Map<m92, Map<String, Any>>,
    private val polyBase2DefaultDeserializerProvider: Map<m92, Any>
) {

    @Suppress("UNCHECKED_CAST")
    fun findSerializer(baseClass: m92, value: Any): ca2? {
        // A value that does not match baseClass gets no serializer.
        if (!baseClass.d(value)) return null
        // An exact registered class wins; otherwise the base's default provider is asked, which
        // may also give null.
        return polyBase2Serializers[baseClass]?.get(c54.a(value.javaClass)) as? ca2
            ?: (polyBase2DefaultSerializerProvider[baseClass] as? Function1<Any, ca2?>)?.invoke(value)
    }
}
