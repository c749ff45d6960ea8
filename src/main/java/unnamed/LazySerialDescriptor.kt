/*
 * Serves a serial descriptor that is built only when it is first read. Element queries, element
 * count, name and kind are forwarded to that descriptor. Nullability and inline-ness are fixed at
 * false, and class-level annotations are fixed at empty, whatever the delegate reports.
 */
@file:Suppress("OPT_IN_TO_INHERITANCE_ERROR")
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

/**
 * Descriptor whose delegate is created on first use.
 */
class LazySerialDescriptor(producer: () -> SerialDescriptor) : SerialDescriptor {
    /**
     * The default lazy mode is synchronized, so producer runs at most once even under concurrent
     * reads; if it throws, the next access runs it again.
     */
    val delegate: SerialDescriptor by lazy(producer)

    override val serialName: String
        get() = delegate.serialName

    override val kind: SerialKind
        get() = delegate.kind

    /**
     * Always false here, even if the delegate is nullable.
     */
    override val isNullable: Boolean
        get() = false

    override fun getElementIndex(name: String): Int = delegate.getElementIndex(name)

    override val elementsCount: Int
        get() = delegate.elementsCount

    override fun getElementName(index: Int): String = delegate.getElementName(index)

    override fun getElementAnnotations(index: Int): List<Annotation> =
        delegate.getElementAnnotations(index)

    /**
     * Class-level annotations are not forwarded, while getElementAnnotations is.
     */
    override val annotations: List<Annotation>
        get() = emptyList()

    override fun getElementDescriptor(index: Int): SerialDescriptor =
        delegate.getElementDescriptor(index)

    override fun isElementOptional(index: Int): Boolean = delegate.isElementOptional(index)

    override val isInline: Boolean
        get() = false
}
