/*
 * Implements many unrelated callback, codec, loader and timing interfaces in one class and takes
 * each method's behavior from the integer mode. Switching methods branch on a few mode values and
 * send every other value to a default branch, so one mode value gives a JSON scalar adapter, a
 * file encoder, a loader factory and layout math all at once. Several interface methods are no-ops
 * or return constants. The companion holds shared instances for modes 0 and 1, plus typeface
 * helpers that ignore mode.
 */
package unnamed

import android.app.Activity
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.TreeSet

/**
 * mode is a public mutable field that is read on every call. Changing it switches every method at
 * once, including on the shared companion instances.
 */
class CompositeHandler(@JvmField var mode: Int) :
    Adapter,
    FileWriteCallback,
    Transformer,
    Decoder,
    Loader,
    Resolver,
    Encoder,
    Cache,
    Sink,
    ActivityCallback,
    Transcoder,
    Source,
    Decoder2,
    Factory2,
    Factory3,
    Combiner,
    Timer,
    Holder {

    // Only mode 1 is kept; any other first argument falls back to mode 0
    constructor(mode: Int, flags: Int) : this(if (mode != 1) 0 else 1)

    /**
     * Mode 11 falls into each default branch: strings for JSON values, a LinkedHashSet, a
     * horizontal outline, GIF encoding and an 11 ms delay.
     */
    constructor() : this(11)

    override fun isDisabled(): Boolean = false

    /**
     * Both branches take the smaller of the width and height ratios, so l1 fits inside l2 and
     * keeps its aspect ratio. For example, 200x100 into 100x100 gives min(0.5, 1.0) = 0.5 for both
     * axes.
     */
    override fun combine(l1: Long, l2: Long): Long = when (mode) {
        4 -> {
            val scale: Float = kotlin.math.min(
                PackedSize.width(l2) / PackedSize.width(l1).toFloat(),
                PackedSize.height(l2) / PackedSize.height(l1).toFloat()
            )
            androidx.compose.ui.layout.a.a(scale, scale)
        }

        else -> {
            // Outside mode 4, a size that already fits stays at scale 1 rather than being
            // enlarged; only oversize inputs are shrunk.
            if ((PackedSize.width(l1) <= PackedSize.width(l2)) && (PackedSize.height(l1) <= PackedSize.height(l2))) {
                androidx.compose.ui.layout.a.a(
                    1f,
                    1f
                )
            } else {
                val scale: Float = kotlin.math.min(
                    PackedSize.width(l2) / PackedSize.width(l1).toFloat(),
                    PackedSize.height(l2) / PackedSize.height(l1).toFloat()
                )
                androidx.compose.ui.layout.a.a(scale, scale)
            }
        }
    }

    override fun onAttach(outer: LifecycleListener) {
    }

    /**
     * Mode 28 gives a sorted TreeSet, which needs mutually comparable elements. Every other mode
     * gives an insertion-ordered LinkedHashSet.
     */
    override fun construct(): Any = when (mode) {
        28 -> TreeSet<Any>()
        else -> LinkedHashSet<Any>()
    }

    override fun create(): Any = ArrayList<Any>()

    override fun createOutline(
        size: Long,
        layoutDirection: LayoutDirection,
        density: Density
    ): DelayKt = when (mode) {
        // Mode 0 grows the rectangle by the extent above and below, and other modes grow it left
        // and right. For example, size 100x50 with an 8 px extent gives (0, -8, 100, 58) in mode
        // 0.
        0 -> {
            val extent = density.toPx(OutlineDefaults.extent)
            ValueWrapper(
                FloatRect(
                    0f,
                    -extent,
                    PackedSize.width(size),
                    PackedSize.height(size) + extent
                )
            )
        }

        else -> {
            val extent = density.toPx(OutlineDefaults.extent)
            ValueWrapper(
                FloatRect(
                    -extent,
                    0f,
                    PackedSize.width(size) + extent,
                    PackedSize.height(size)
                )
            )
        }
    }

    override fun onActivityReady(activity: Activity) {
    }

    /**
     * Returns the previous value unchanged and ignores both targets and the speed.
     */
    override fun resolveValue(
        targetSpeed: Long,
        t1: Dimension,
        t2: Dimension,
        previousValue: Dimension
    ): Dimension = previousValue

    override fun start(outer: LifecycleListener) {
        outer.onStart()
    }

    override fun reset() {
    }

    override fun writeValue(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Any
    ) {
        // Modes map to scalar types: 0 any value, 1 boolean, 2 double, 4 int and anything else
        // string. readValue uses the same mapping, and a value of the wrong type throws
        // ClassCastException.
        when (mode) {
            0 -> SharedUtils.writeAnyValue(writer, value)
            1 -> writer.writeBoolean(value as Boolean)
            2 -> writer.writeDouble((value as Number).toDouble())
            4 -> writer.writeInt((value as Number).toInt())
            else -> writer.writeString(value as String)
        }
    }

    /**
     * Returns false instead of throwing when the write fails with an IOException, and logs the
     * failure only if that tag's level is enabled. Other exceptions, such as a failed cast,
     * propagate.
     */
    override fun writeTo(result: Any, file: File, options: Options): Boolean = when (mode) {
        0 -> {
            val data = result as ByteBuffer
            var success = false
            try {
                ByteBufferUtils.write(data, file)
                success = true
            } catch (e: IOException) {
                if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                    Log.d("ByteBufferEncoder", "Failed to write data", e)
                }
            }
            success
        }

        else -> {
            // Any mode other than 0 expects a resource holding a GifImageDrawable. It writes the
            // decoder's raw data through a read-only view, so the source buffer's position is left
            // untouched.
            val drawable = (result as Resource<*>).get() as GifImageDrawable
            var success = false
            try {
                ByteBufferUtils.write(
                    (drawable.state.frameLoader.gifDecoder as GifFrameDecoder).rawData.asReadOnlyBuffer(),
                    file
                )
                success = true
            } catch (e: IOException) {
                if (Log.isLoggable("GifEncoder", Log.WARN)) {
                    Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
                }
            }
            success
        }
    }

    override fun onResourceReady(resource: Bitmap, pool: BitmapCache) {
    }

    override fun getEncodeStrategy(options: Options): EncodeStrategy = EncodeStrategy.SOURCE

    override fun getDelayMillis(): Int = mode

    /**
     * Returns the GIF's raw encoded bytes as a BytesResource. It shares the backing array when
     * that covers the whole buffer and copies otherwise.
     */
    override fun readBytes(resource: Resource<*>, options: Options): Resource<*> {
        val rawData =
            ((resource.get() as GifImageDrawable).state.frameLoader.gifDecoder as GifFrameDecoder).rawData.asReadOnlyBuffer()
        // The backing array is only exposed for writable, array-backed buffers
        val slice: ArraySlice? = if (!rawData.isReadOnly && rawData.hasArray()) {
            ArraySlice(rawData.array(), rawData.arrayOffset(), rawData.limit())
        } else {
            null
        }
        val bytes = if (slice != null && slice.offset == 0 && slice.limit == (slice.array as ByteArray).size) {
            rawData.array()
        } else {
            // The copy reads from position 0 up to the limit through a fresh view, so a 1024-byte
            // limit gives a 1024-byte array whatever the source's position.
            val temp = rawData.asReadOnlyBuffer()
            val result = ByteArray(temp.limit())
            (temp as Buffer).position(0)
            temp.get(result)
            result
        }
        return BytesResource(bytes)
    }

    override fun getDurationMillis(): Int = 0

    /**
     * Picks t1 while per is below mode milliseconds expressed in nanoseconds. For example, mode 5
     * sets the cut at 5,000,000, so 4,999,999 yields t1 and 5,000,000 yields t2.
     */
    override fun selectByTime(per: Long, t1: Dimension, t2: Dimension, s1: Dimension): Dimension {
        return if (per < 1_000_000L * mode) {
            t1
        } else {
            t2
        }
    }

    override fun selectLast(t1: Dimension, t2: Dimension, s1: Dimension): Dimension = s1

    /**
     * Modes 5 to 7 wrap a Uri loader for asset descriptors, parcel descriptors or streams, and
     * mode 8 wraps a Model stream loader. All other modes except 1 fall back to a Model stream
     * UriLoader with flag 1.
     */
    override fun buildLoader(multiFactory: LoaderFactory): DataLoader<*, *> = when (mode) {
        1 -> {
            PassthroughLoader(0)
        }

        5 -> UriLoader(multiFactory.build(Uri::class.java, AssetFileDescriptor::class.java), 0)
        6 -> UriLoader(
            multiFactory.build(
                Uri::class.java,
                ParcelFileDescriptor::class.java
            ),
            0
        )

        7 -> UriLoader(
            multiFactory.build(
                Uri::class.java,
                InputStream::class.java
            ),
            0
        )

        8 -> StreamLoader(multiFactory.build(Model::class.java, InputStream::class.java))
        else -> UriLoader(
            multiFactory.build(
                Model::class.java,
                InputStream::class.java
            ),
            1
        )
    }

    /**
     * Converts the mode-based delay to nanoseconds; for example, mode 11 gives 11,000,000.
     */
    override fun getDurationNanos(
        t1: Dimension,
        t2: Dimension,
        previousValue: Dimension
    ): Long = getDelayMillis() * 1_000_000L

    companion object {
        @JvmField
        val zeroInstance: CompositeHandler = CompositeHandler(0)

        @JvmField
        val oneInstance: CompositeHandler = CompositeHandler(1)

        @JvmStatic
        fun createTypeface(
            family: String?,
            weight: FontWeight,
            style: Int
        ): Typeface {
            // Typeface.DEFAULT is returned only for style 0, the default normal weight and a null
            // or empty family. Every other combination builds a new typeface.
            return if (FontStyleValue.isSame(style, 0) && weight == FontWeight.NORMAL_DEFAULT && (family.isNullOrEmpty())) {
                Typeface.DEFAULT
            } else {
                val tf = family?.let {
                    Typeface.create(it, Typeface.NORMAL)
                } ?: Typeface.DEFAULT

                // Applies the numeric weight to the family base and requests italic only when
                // style matches 1.
                Typeface.create(tf, weight.weight, FontStyleValue.isSame(style, 1))
            }
        }

        @JvmStatic
        fun createStyledTypeface(
            family: String?,
            weight: FontWeight,
            style: Int
        ): Typeface {
            return if (FontStyleValue.isSame(style, 0) && weight == FontWeight.NORMAL_DEFAULT && family.isNullOrEmpty()) {
                Typeface.DEFAULT
            } else {
                // Weight and style are merged by OffsetUtils.resolveWeight into the single style
                // value that defaultFromStyle and create take.
                val weightFinal = OffsetUtils.resolveWeight(weight, style)
                if (family.isNullOrEmpty()) {
                    Typeface.defaultFromStyle(weightFinal)
                } else {
                    Typeface.create(family, weightFinal)
                }
            }
        }
    }

    /**
     * Reads back the scalar type chosen by mode. The !! makes a null from readAny or nextString
     * throw.
     */
    override fun readValue(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any = when (mode) {
        0 -> OffsetUtils.readAny(reader)!!
        1 -> reader.nextBoolean()
        2 -> reader.nextDouble()
        4 -> reader.nextInt()
        else -> reader.nextString()!!
    }

    /**
     * Passes mode through as the last argument for 0 to 24. Any other mode, negative values
     * included, is sent as 25.
     */
    fun createProperty(o: Any?, prop: PropertyRef): LazyValue<*> = when (mode) {
        0 -> PropertyHelper.provide(prop, "prop", o, prop, 0)
        1 -> PropertyHelper.provide(prop, "prop", o, prop, 1)
        2 -> PropertyHelper.provide(prop, "prop", o, prop, 2)
        3 -> PropertyHelper.provide(prop, "prop", o, prop, 3)
        4 -> PropertyHelper.provide(prop, "prop", o, prop, 4)
        5 -> PropertyHelper.provide(prop, "prop", o, prop, 5)
        6 -> PropertyHelper.provide(prop, "prop", o, prop, 6)
        7 -> PropertyHelper.provide(prop, "prop", o, prop, 7)
        8 -> PropertyHelper.provide(prop, "prop", o, prop, 8)
        9 -> PropertyHelper.provide(prop, "prop", o, prop, 9)
        10 -> PropertyHelper.provide(prop, "prop", o, prop, 10)
        11 -> PropertyHelper.provide(prop, "prop", o, prop, 11)
        12 -> PropertyHelper.provide(prop, "prop", o, prop, 12)
        13 -> PropertyHelper.provide(prop, "prop", o, prop, 13)
        14 -> PropertyHelper.provide(prop, "prop", o, prop, 14)
        15 -> PropertyHelper.provide(prop, "prop", o, prop, 15)
        16 -> PropertyHelper.provide(prop, "prop", o, prop, 16)
        17 -> PropertyHelper.provide(prop, "prop", o, prop, 17)
        18 -> PropertyHelper.provide(prop, "prop", o, prop, 18)
        19 -> PropertyHelper.provide(prop, "prop", o, prop, 19)
        20 -> PropertyHelper.provide(prop, "prop", o, prop, 20)
        21 -> PropertyHelper.provide(prop, "prop", o, prop, 21)
        22 -> PropertyHelper.provide(prop, "prop", o, prop, 22)
        23 -> PropertyHelper.provide(prop, "prop", o, prop, 23)
        24 -> PropertyHelper.provide(prop, "prop", o, prop, 24)
        else -> PropertyHelper.provide(prop, "prop", o, prop, 25)
    }

}
