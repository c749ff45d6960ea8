/*
 * Backs many unrelated roles with three untyped fields. Each constructor sets kind and stores
 * role-specific objects in target, holder and source, and each method casts those fields to the
 * types its role needs. A method therefore works only on an instance built by the matching
 * constructor; otherwise a cast can throw ClassCastException. The roles are cable subscriptions
 * (13), deep-link text (7), solver rows (3), state chains (2), widget layout and measuring (4),
 * image decoding from a buffer, stream or file descriptor (8, 9, 10), location (1) and view models
 * (6). Pooling and drawable conversion do not read kind.
 */
package unnamed

import org.conscrypt.BufferUtils
import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import java.io.IOException
import java.nio.ByteBuffer

// One holder type shared by several unrelated roles; [kind] selects how the members behave.
class ResourceHolder2 : ContentInfo, LinkedContent, ResourceConverter, ObjectPool {
    /**
     * Only toString, decodeBitmap and getImageType read this value: 3 and 7 format specially in
     * toString, 8 and 9 choose a decoding path, and any other kind falls through to the default
     * branch.
     */
    @JvmField
    var kind: Int = 0
    /**
     * The only one of the three fields that can change after construction; in most roles it holds
     * the main collaborator, for example the CableConsumer for kind 13 or the rewinder for kind 9.
     */
    @JvmField
    var target: Any? = null
    /**
     * holder and source are fixed at construction, but their meaning changes with the role, so
     * each method casts them to what its role expects.
     */
    @JvmField
    val holder: Any?
    @JvmField
    val source: Any?

    constructor(consumer: CableConsumer) {
        // Cable role: target is the consumer that commands go through, holder collects the
        // Subscription objects made by subscribe, and source is the logger used by subscribe and
        // sendSubscribeCommand.
        kind = 13
        target = consumer
        holder = ArrayList<Any?>()
        source = TaggedLogger("CableSubscriptions")
    }

    /**
     * Delegates with kind 7, so toString prints the intent's data as uri, its action and its type
     * as mimetype.
     */
    constructor(intent: Intent) : this(intent.data, intent.action, intent.type, 7)

    /**
     * target is left null here, so toString for kind 3 prints "[ ] null" until target is assigned
     * a RowVariable.
     */
    constructor(source: SolverRow?, holder: SolverRow?) {
        kind = 3
        this.source = source
        this.holder = holder
    }

    /**
     * Stores the four fields exactly as given; the other generic constructor takes the same values
     * in a different order, so callers must match the order or the roles get swapped.
     */
    constructor(target: Any?, holder: Any?, source: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.holder = holder
        this.source = source
    }

    /**
     * Same as the generic constructor above, but with source first and kind second.
     */
    constructor(source: Any?, kind: Int, target: Any?, holder: Any?) {
        this.kind = kind
        this.source = source
        this.target = target
        this.holder = holder
    }

    /**
     * source keeps the value the state held at construction, and holder links to a parent of the
     * same type; isSatisfied reads both fields.
     */
    constructor(state: ObservedState, parent: ResourceHolder2?) {
        kind = 2
        target = state
        holder = parent
        source = state.value
    }

    /**
     * Layout role: target is the reusable list filled by collectMatchConstrained, holder is the
     * single MeasureSpec reused by every measure call, and source is the container laid out by
     * layoutWidget.
     */
    constructor(container: WidgetContainer) {
        kind = 4
        target = ArrayList<Any?>()
        holder = MeasureSpec()
        source = container
    }

    /**
     * Pool and parser list are checked for null and throw NullPointerException; stream is passed
     * on unchecked. holder is the pool, source the parsers, and target a rewinder built from the
     * stream and pool.
     */
    constructor(arrayPool: ByteArrayPool?, stream: StreamSource?, parsers: List<*>?) {
        kind = 9
        if (arrayPool == null) {
            throw NullPointerException("Argument must not be null")
        }
        holder = arrayPool
        if (parsers == null) {
            throw NullPointerException("Argument must not be null")
        }
        source = parsers
        target = com.bumptech.glide.load.data.a(stream, arrayPool)
    }

    /**
     * Same null checks as the stream constructor, but the fields are laid out differently: target
     * is the pool, holder the parsers, and source a rewinder over the descriptor. The default
     * branches of getImageType and decodeBitmap depend on this layout.
     */
    constructor(descriptor: ParcelFileDescriptor?, parsers: List<*>?, arrayPool: ByteArrayPool?) {
        kind = 10
        if (arrayPool == null) {
            throw NullPointerException("Argument must not be null")
        }
        target = arrayPool
        if (parsers == null) {
            throw NullPointerException("Argument must not be null")
        }
        holder = parsers
        source = com.bumptech.glide.load.data.a(descriptor)
    }

    /**
     * Location role: source is a fresh TwilightInfo, and holder is the LocationManager queried by
     * getLastKnownLocation2.
     */
    constructor(context: Context, locationManager: LocationManager) {
        kind = 1
        source = TwilightInfo()
        target = context
        holder = locationManager
    }

    /**
     * View-model role used by getViewModel: target is the store, holder the factory, and source
     * the default extras copied for each new model.
     */
    constructor(store: ModelStore, factory: ModelFactory, extras: ExtrasBundle) {
        kind = 6
        target = store
        holder = factory
        source = extras
    }

    /**
     * Pool-wrapper release: marks a PoolableItem's verifier as released, clears the value as a
     * list unless the resetter kind in holder is 25, then passes the value to the wrapped pool in
     * source and returns that pool's answer.
     */
    override fun release(value: Any?): Boolean {
        if (value is PoolableItem) {
            value.getVerifier().released = true
        }
        // For any resetter kind other than 25, the value must be a MutableList or the cast throws.
        when ((holder as PoolResetter).kind) {
            25 -> {
            }
            else -> {
                (value as MutableList<*>).clear()
            }
        }
        return (source as ObjectPool).release(value)
    }

    /**
     * Reads target; in the intent role this is the intent's data.
     */
    override val uri: Uri? get() = target as Uri?
    override fun reset() {}

    override val link: Uri? get() = source as Uri?

    override fun acquire(): Any {
        // Tries the wrapped pool first and calls the factory in target only when the pool returns
        // null; the verbose log runs only when that tag is loggable at level 2 (VERBOSE).
        var result = (source as ObjectPool).acquire()
        if (result == null) {
            result = (target as ObjectFactory).create()
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new ${result.javaClass}")
            }
        }
        // Clears the released mark so the item counts as in use again, the reverse of what release
        // does.
        if (result is PoolableItem) {
            result.getVerifier().released = false
        }
        return result
    }

    override fun getFallback(): Any? = null

    override fun toString(): String {
        when (kind) {
            // Prints the first nine entries of the row variable's strengthVector inside brackets,
            // followed by the variable's own string.
            3 -> {
                var result = "[ "
                if (target as RowVariable? != null) {
                    // Exactly nine entries are read, so strengthVector must hold at least nine or
                    // this throws.
                    for (i in 0 until 9) {
                        result = "$result${(target as RowVariable).strengthVector[i]} "
                    }
                }
                return "$result] " + (target as RowVariable?)
            }
            // Each of uri, action and mimetype is added only when non-null; for example, only an
            // action X gives "NavDeepLinkRequest{ action=X }".
            7 -> {
                val builder2 = StringBuilder()
                builder2.append("NavDeepLinkRequest{")
                if (target as Uri? != null) {
                    builder2.append(" uri=")
                    builder2.append((target as Uri?).toString())
                }
                if (holder as String? != null) {
                    builder2.append(" action=")
                    builder2.append(holder as String?)
                }
                if (source as String? != null) {
                    builder2.append(" mimetype=")
                    builder2.append(source as String?)
                }
                builder2.append(" }")
                return builder2.toString()
            }
        }
        // Any other kind uses the default Object string.
        return super.toString()
    }

    /**
     * Logs, builds a Subscription bound to the consumer in target, records it in holder, then
     * sends the subscribe command; the casts fail unless the instance came from the CableConsumer
     * constructor.
     */
    fun subscribe(channel: CableChannel): Subscription {
        TaggedLogger.info(source as TaggedLogger, "create " + channel.name)
        val subscription = Subscription(target as CableConsumer, channel)
        (holder as MutableList<Any?>).add(subscription)
        // The subscription is added to the list before the command is sent, so it stays listed
        // even if sending throws.
        sendSubscribeCommand(subscription)
        return subscription
    }

    /**
     * Reads holder as the clip description.
     */
    override val description: ClipDescription? get() = holder as ClipDescription?

    override fun convert(resource: ResourceRef, options: DecodeOptions): ResourceRef? {
        // A BitmapDrawable is wrapped through BitmapWrapper with the cache in target and converted
        // by the converter in holder; an AnimatedDrawable resource goes unchanged to the converter
        // in source; anything else, including null, gives null.
        val drawable = resource.get() as Drawable?
        var converted: ResourceRef? = null
        if (drawable is BitmapDrawable) {
            converted = (holder as ResourceConverter).convert(BitmapWrapper.obtain(drawable.bitmap, target as BitmapCache?), options)
        } else if (drawable is AnimatedDrawable) {
            converted = (source as ResourceConverter).convert(resource, options)
        }
        return converted
    }

    /**
     * Kind 8 decodes from the rewound buffer in target, kind 9 resets the rewinding stream in
     * target and decodes it, and every other kind decodes the file descriptor taken from the
     * rewinder in source.
     */
    fun decodeBitmap(opts: BitmapFactory.Options?): Bitmap? {
        when (kind) {
            8 -> {
                val byteBuffer = target as ByteBuffer?
                val rewound = BufferUtils.rewind(byteBuffer)
                val buffered = ByteBufferInputStream(rewound)
                return BitmapFactory.decodeStream(buffered, null, opts)
            }
            9 -> {
                val rewinder = target as com.bumptech.glide.load.data.a
                val stream = rewinder.b as com.bumptech.glide.load.resource.bitmap.a
                // Resets the stream to its mark before decoding, so bytes already read from it,
                // for example by getImageType, are read again.
                stream.reset()
                return BitmapFactory.decodeStream(stream, null, opts)
            }
        }
        // Default path: source must be the rewinder made by the file-descriptor constructor, and
        // its a() call supplies the ParcelFileDescriptor to decode.
        val fd = (source as com.bumptech.glide.load.data.a).a().fileDescriptor
        return BitmapFactory.decodeFileDescriptor(fd, null, opts)
    }

    /**
     * Same three-way split as decodeBitmap, but each kind keeps its parsers and pool in different
     * fields: kind 8 reads holder and target, kind 9 reads source and holder, and the default path
     * reads holder, source and target.
     */
    @Throws(IOException::class)
    fun getImageType(): ImageType {
        when (kind) {
            8 -> {
                val list = holder as List<*>?
                val buffer = BufferUtils.rewind(target as ByteBuffer?)
                // A null buffer from rewind gives UNKNOWN without consulting the parsers.
                return if (buffer == null) ImageType.UNKNOWN else HeaderParsers.typeFromReader(list, ByteBufferTypeReader(buffer))
            }
            9 -> {
                val list2 = source as List<*>?
                val rewinder2 = target as com.bumptech.glide.load.data.a
                val stream2 = rewinder2.b as com.bumptech.glide.load.resource.bitmap.a
                stream2.reset()
                return HeaderParsers.typeFromStream(holder as ByteArrayPool?, stream2, list2)
            }
        }
        val list3 = holder as List<*>?
        val rewinder3 = source as com.bumptech.glide.load.data.a
        val reader3 = FileDescriptorTypeReader(rewinder3, target as ByteArrayPool?)
        return HeaderParsers.typeFromReader(list3, reader3)
    }

    /**
     * Rebuilds the target list with every child that has MATCH_CONSTRAINT on either axis, then
     * marks the container's dependency graph dirty whether or not any child matched.
     */
    fun collectMatchConstrained(container: WidgetContainer) {
        (target as ArrayList<Any?>).clear()
        val size = container.children.size
        for (i in 0 until size) {
            val widget = container.children[i] as LayoutWidget
            val behaviours = widget.dimensionBehaviours
            if (behaviours[0] == SizeBehaviour.MATCH_CONSTRAINT || behaviours[1] == SizeBehaviour.MATCH_CONSTRAINT) {
                (target as ArrayList<Any?>).add(widget)
            }
        }
        container.dependencyGraph.dirty = true
    }

    /**
     * Returns the stored model under key when it is an instance of modelClass, giving a
     * RequeryFactory the chance to refresh it first. Otherwise it creates a model with extras that
     * add the key, stores it, and clears any model it replaced.
     */
    fun getViewModel(key: String, modelClass: TypeToken): StoredModel {
        val b = target as ModelStore
        val map = b.map
        val s = map[key] as StoredModel?
        if (modelClass.isInstance(s)) {
            val factory = holder as ModelFactory
            if (factory is RequeryFactory) {
                factory.onRequery(s!!)
            }
            return s as StoredModel
        } else {
            val extras = MutableExtrasBundle(source as ExtrasBundle)
            extras.set(ModelKeys.viewModelKey, key)
            val g = holder as ModelFactory
            // Falls through the create overloads: type with extras, then Java class with extras,
            // then Java class alone, moving on only when the factory does not implement the
            // previous one and throws AbstractMethodError.
            val e: StoredModel = try {
                g.create(modelClass, extras)
            } catch (error1: AbstractMethodError) {
                try {
                    g.create(TypeHelpers.javaClassOf(modelClass), extras)
                } catch (error2: AbstractMethodError) {
                    g.create(TypeHelpers.javaClassOf(modelClass))
                }
            }
            val h2 = (target as ModelStore).map
            // Any old entry, such as a model of another class under the same key, is cleared only
            // after the new model is in the map.
            val previous: StoredModel? = h2.put(key, e)
            previous?.clear()
            return e
        }
    }

    /**
     * Zeroes the container's minimum sizes before setting width and height, restores the saved
     * minimums clamped at zero (a saved minWidth of -5 comes back as 0), and then lays out the
     * root in source with the given pass.
     */
    fun layoutWidget(container: WidgetContainer, pass: Int, width: Int, height: Int) {
        var minWidth = container.minWidth
        var minHeight = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        if (minWidth < 0) {
            minWidth = 0
        }
        container.minWidth = minWidth
        if (minHeight < 0) {
            minHeight = 0
        }
        container.minHeight = minHeight
        val root: WidgetContainer = source as WidgetContainer
        root.pass = pass
        root.layout()
    }

    /**
     * Fills the shared MeasureSpec from the widget, lets the measurer size it, copies the measured
     * size and baseline back to the widget, and returns whether the measurer asked for a solver
     * pass. Every call overwrites the same holder spec, so a nested call from inside the measurer
     * would replace this call's values.
     */
    fun measure(strategy: Int, widget: LayoutWidget, measurer: WidgetMeasurer): Boolean {
        val behaviours = widget.dimensionBehaviours
        (holder as MeasureSpec).horizontalBehaviour = behaviours[0]
        (holder as MeasureSpec).verticalBehaviour = behaviours[1]
        (holder as MeasureSpec).horizontalDimension = widget.getWidth()
        (holder as MeasureSpec).verticalDimension = widget.getHeight()
        (holder as MeasureSpec).needsSolverPass = false
        (holder as MeasureSpec).strategy = strategy

        val horizontal = (holder as MeasureSpec).horizontalBehaviour
        val matchConstraint: SizeBehaviour = SizeBehaviour.MATCH_CONSTRAINT
        val horizontalMatch = horizontal == matchConstraint
        val verticalMatch = (holder as MeasureSpec).verticalBehaviour == matchConstraint
        // A MATCH_CONSTRAINT side with a positive dimensionRatio and default 4 is handed to the
        // measurer as FIXED; for example, MATCH_CONSTRAINT width, ratio 1.5 and defaults[0] == 4
        // gives a FIXED horizontal behaviour.
        val horizontalRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalRatio = verticalMatch && widget.dimensionRatio > 0.0f
        val defaults: IntArray = widget.matchConstraintDefaults
        if (horizontalRatio && defaults[0] == 4) {
            (holder as MeasureSpec).horizontalBehaviour = SizeBehaviour.FIXED
        }
        if (verticalRatio && defaults[1] == 4) {
            (holder as MeasureSpec).verticalBehaviour = SizeBehaviour.FIXED
        }
        measurer.measure(widget, holder as MeasureSpec)
        widget.setWidth((holder as MeasureSpec).measuredWidth)
        widget.setHeight((holder as MeasureSpec).measuredHeight)
        widget.hasBaseline = (holder as MeasureSpec).measuredHasBaseline
        widget.setBaselineDistance((holder as MeasureSpec).measuredBaseline)
        (holder as MeasureSpec).strategy = 0
        return (holder as MeasureSpec).needsSolverPass
    }

    /**
     * True when the lazy value in target is no longer the identical object kept in source. While
     * it is still that object, the result depends on the parent chain: no parent gives false, and
     * a satisfied parent gives true.
     */
    fun isSatisfied(): Boolean {
        if ((target as LazyValue).value === source) {
            val parent = holder
            if (parent == null || !(parent as ResourceHolder2).isSatisfied()) {
                return false
            }
        }
        return true
    }

    /**
     * Returns null when the provider is disabled and also when either call throws, for example a
     * SecurityException without location permission; the failure is logged at debug level.
     */
    fun getLastKnownLocation2(str: String): Location? {
        try {
            return if ((holder as LocationManager).isProviderEnabled(str)) (holder as LocationManager).getLastKnownLocation(str) else null
        } catch (e: Exception) {
            Log.d("TwilightManager", "Failed to get last known location", e)
            return null
        }
    }

    fun sendSubscribeCommand(subscription: Subscription) {
        // Logs at debug level, then sends a "subscribe" command with the subscription's identifier
        // and an empty map through the consumer in target.
        TaggedLogger.debug(source as TaggedLogger, "sendSubscribeCommand " + subscription.identifier)
        (target as CableConsumer).send(Command("subscribe", subscription.identifier, MapLookup.empty()))
    }

    companion object {
        /**
         * A single mutable instance shared through the companion; it starts as null.
         */
        var instance: ResourceHolder2? = null
    }
}
