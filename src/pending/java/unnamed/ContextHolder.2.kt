package unnamed

// The parts of ContextHolder that cannot compile against the real libraries: the BouncyCastle
// ASN1UniversalType role (kind 5, reads ASN1TaggedObject's package-private explicitness and obj),
// the Glide model-loader factory role (kind 1), the element-set role (kind 2) and the
// broadcast-receiver role (kind 0), whose types the first commit lacks. They wait here; see README.

import android.content.Loader
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.Objects

    constructor(type: Class<*>?, tagNumber: Int) {
        kind = 5
        first = type
        second = TagSpec(0, tagNumber, 1)
    }


    /**
     * second is assigned before the null check, so a null set throws only after that. first is a
     * read-only view, so later changes to the passed set still show through it.
     */
    constructor(set: Set<*>?) {
        kind = 2
        second = ElementRegistry()
        Objects.requireNonNull(set)
        first = Collections.unmodifiableSet(set)
    }

    constructor(context: Context?, type: Class<*>?) {
        kind = 1
        first = context
        second = type
    }

    /**
     * Kind 0: first starts null and holds the receiver only while register has created one.
     */
    constructor(owner: ContextOwner?) {
        kind = 0
        second = owner
    }

    fun checkInstance(value: Asn1Value) {
        if (!(first as Class<*>).isInstance(value)) {
            throw IllegalStateException("unexpected object: " + value.javaClass.name)
        }
    }

    /**
     * Android throws IllegalArgumentException for a receiver that is not registered. Ignoring it
     * makes a repeat call harmless, and first is cleared either way.
     */
    fun unregister() {
        val receiver = first as BroadcastReceiver?
        if (receiver != null) {
            try {
                (second as ContextOwner).context.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // the receiver was not registered
            }
            first = null
        }
    }


    @Throws(IOException::class)
    fun parse(bytes: ByteArray): Asn1Value {
        val value = Asn1Value.fromByteArray(bytes)
        checkInstance(value)
        return value
    }

    open fun fromImplicitConstructed(sequence: Asn1SequenceValue): Asn1Value {
        throw IllegalStateException("unexpected implicit constructed encoding")
    }

    open fun fromImplicitPrimitive(primitive: Asn1PrimitiveValue): Asn1Value {
        throw IllegalStateException("unexpected implicit primitive encoding")
    }


    /**
     * On the implicit path, explicitness 1 is rejected and 3 rewraps the content as a sequence
     * chosen by encodingType. 4 dispatches on sequence versus primitive, and any other value only
     * checks the type.
     */
    fun fromTagged(tagged: Asn1TaggedValue, explicit: Boolean): Asn1Value {
        TagChecks.verify(tagged)
        val source = tagged.obj
        var value: Asn1Value
        if (explicit) {
            if (!tagged.isExplicit()) {
                throw IllegalStateException("object implicit - explicit expected.")
            }
            value = source.toValue()
            checkInstance(value)
        } else {
            val explicitness = tagged.explicitness
            if (1 == explicitness) {
                throw IllegalStateException("object explicit - implicit expected.")
            }
            value = source.toValue()
            if (explicitness != 3) {
                if (explicitness != 4) {
                    checkInstance(value)
                } else if (value is Asn1SequenceValue) {
                    value = fromImplicitConstructed(value)
                } else {
                    value = fromImplicitPrimitive(value as Asn1PrimitiveValue)
                }
            } else {
                val sequence: Asn1SequenceValue = when ((tagged as TypedTaggedValue).encodingType) {
                    0 -> WrappedSequence(value)
                    1 -> EncodedSequence(value, 0)
                    else -> EncodedSequence(value, 1)
                }
                value = fromImplicitConstructed(sequence)
            }
        }
        // This check runs again so that results from the overridable fromImplicit hooks must also
        // match the expected class.
        checkInstance(value)
        return value
    }


    /**
     * Unregistering first keeps at most one registration, and the receiver is created once and
     * then reused. A null filter, or one with no actions, leaves nothing registered.
     */
    fun register() {
        unregister()
        val filter = intentFilter()
        if (filter != null && filter.countActions() != 0) {
            if (first as BroadcastReceiver? == null) {
                first = ContextHolderReceiver(this, 0)
            }
            (second as ContextOwner).context.registerReceiver(first as BroadcastReceiver, filter)
        }
    }


    /**
     * Kind 1 only: first must be a Context, and second is the model class passed to both builders.
     */
    final override fun createFactory(field: LoaderRegistry): Loader? = ContextUriLoader(
        first as Context,
        field.build(File::class.java, second as Class<*>),
        field.build(Uri::class.java, second as Class<*>),
        second as Class<*>
    )

    abstract fun intentFilter(): IntentFilter?

    abstract fun code(): Int

    abstract fun onBroadcast()
}
