/*
 * Serves as a polymorphic serializer for one base class, with optional class annotations given
 * through the secondary constructor.
 */
package unnamed

class dw3(baseClass: w60) : b2() {
    val a: m92<*> = baseClass
    var b: List<Annotation> = emptyList()
    /**
     * With PUBLICATION mode, concurrent first reads may each run the initializer, but only the
     * first result is kept and returned.
     */
    val c = lazy(LazyThreadSafetyMode.PUBLICATION, LazyInitializer(this, 27))

    override val descriptor: wm4
        get() = c.value as wm4

    constructor(baseClass: w60, classAnnotations: Array<Annotation>) : this(baseClass) {
        b = classAnnotations.asList()
    }

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $a)"
}
