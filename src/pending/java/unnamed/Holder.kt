/*
 * Wraps one of several unrelated objects in value, with kind recording which role the constructor
 * prepared. Most methods cast value to the type their role needs. These roles are a byte buffer,
 * and an ASN.1 writer that emits tag, length and content bytes into an OutputStream. There is also
 * a reflective no-arg constructor, a pooled stream-to-file copier, a factory for load-engine jobs
 * or SHA-256 digests, a loader factory, a validated public key store and a check of critical
 * header names. Callers must pair each method with a matching constructor, because a mismatched
 * value fails its cast with ClassCastException.
 */
package unnamed

import android.util.Base64
import android.util.Log
import com.taxikey.passenger.presentation.main.MainActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Objects

open class Holder : InstanceConstructor, PoolFactory, LoaderFactory, FileEncoder, Component {

    // Selects which of the roles below this instance plays
    @JvmField
    var kind: Int

    /**
     * Holds the payload for the current role. Its runtime type depends on kind and is checked only
     * by the casts inside each method.
     */
    @JvmField
    var value: Any?

    constructor() {
        kind = 8
        value = HolderDelegate(this)
    }

    /**
     * Accepts only fr.length key arrays, each exactly fr.digestSize bytes long. For example, a
     * length of 3 with a digest size of 32 needs three 32-byte arrays. It stores a deep copy, so
     * later changes to bs do not reach this holder.
     */
    constructor(fr: OtsParameters?, bs: Array<ByteArray>?) {
        kind = 20
        if (fr == null) {
            throw NullPointerException("params == null")
        }
        if (ArrayUtil.hasNullElement(bs)) {
            throw NullPointerException("publicKey byte array == null")
        }
        if (bs!!.size != fr.length) {
            throw IllegalArgumentException("wrong publicKey size")
        }
        if (!bs.all { it.size == fr.digestSize }) {
            throw IllegalArgumentException("wrong publicKey format")
        }
        value = ArrayUtil.deepCopy(bs)
    }

    constructor(field: Field?) {
        kind = 12
        Objects.requireNonNull(field)
        value = field
    }

    constructor(block: Action) {
        kind = 16
        value = block
    }

    constructor(activity: MainActivity) {
        kind = 15
        value = activity
    }

    constructor(source: Any?) : this(18)

    /**
     * Allocates the value for kinds 10, 11, 18 and 19. Any other kind gets a nested Holder of kind
     * 6 whose value points back to this one.
     */
    constructor(kind: Int) {
        this.kind = kind
        value = when (kind) {
            10 -> Holder()
            11 -> Collections.emptySet<Any>()
            18 -> ThreadLocal<Any>()
            19 -> ByteArrayOutputStream()
            else -> Holder(this, 6)
        }
    }

    /**
     * Stores obj as it is under the given kind, with no check that its type suits the methods that
     * kind is used with.
     */
    constructor(obj: Any?, type: Int) {
        kind = type
        value = obj
    }

    /**
     * Returns a copy of everything written so far. It needs a ByteArrayOutputStream value, such as
     * the one that forKind19 creates.
     */
    fun takeBytes(): ByteArray {
        return (value as ByteArrayOutputStream).toByteArray()
    }

    fun writeEncoded(encodable: EncodableValue) {
        try {
            (value as ByteArrayOutputStream).write(encodable.encoded)
        } catch (e: Exception) {
            // Rethrows any failure unchecked and keeps the original message, so callers need no
            // throws clause.
            throw RuntimeException(e.message, e)
        }
    }

    fun writeBytes(bytes: ByteArray) {
        try {
            (value as ByteArrayOutputStream).write(bytes)
        } catch (e: Exception) {
            throw RuntimeException(e.message, e)
        }
    }

    final override fun construct(): Any? {
        try {
            // Needs a Constructor value that takes no parameters.
            return (value as Constructor<*>).newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionUtil.describeConstructor(value as Constructor<*>) + "' with no args",
                e,
            )
        } catch (e: InvocationTargetException) {
            // Passes on the exception thrown by the constructor itself, not the reflective wrapper
            // around it.
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionUtil.describeConstructor(value as Constructor<*>) + "' with no args",
                e.cause,
            )
        } catch (e: IllegalAccessException) {
            val helper: RecordSupport = ReflectionUtil.recordSupport
            throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
        }
    }

    /**
     * Kinds 0 and 1 build load-engine objects from the executors, listeners and pool of their
     * provider. Every other kind returns a new SHA-256 digest wrapper on each call, so the
     * wrappers share no digest state.
     */
    final override fun create(): Any {
        return when (kind) {
            0 -> {
                val provider = value as DecodeJobProvider
                com.bumptech.glide.load.engine.a(provider.diskCacheProvider as DiskCacheSource, provider.pool as ObjectPool)
            }
            1 -> {
                val provider = value as EngineJobProvider
                EngineLoadJob(
                    provider.diskCacheExecutor as TaskExecutor,
                    provider.sourceExecutor as TaskExecutor,
                    provider.sourceUnlimitedExecutor as TaskExecutor,
                    provider.animationExecutor as TaskExecutor,
                    provider.jobListener as JobListener,
                    provider.resourceListener as ResourceReleaseListener,
                    provider.pool as ObjectPool,
                )
            }
            else -> try {
                DigestWrapper(MessageDigest.getInstance("SHA-256"))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            }
        }
    }

    /**
     * Both methods wrap the OutputStream held in value. They are open so that subclasses can
     * choose a different writer.
     */
    open fun encoder(): DistinguishedOutput {
        return DistinguishedOutput(value as OutputStream)
    }

    open fun decoder(): DefiniteLengthOutput {
        return DefiniteLengthOutput(value as OutputStream)
    }

    /**
     * Copies the input stream into the file through a 64 KiB buffer borrowed from the ArrayCache
     * in value. It returns true only if the copy and the close both finish. An IOException is
     * logged at debug level and turned into false.
     */
    final override fun writeTo(source: Any, file: File, options: EncodeOptions): Boolean {
        val data = source as InputStream
        val arrayPool: ArrayCache = value as ArrayCache
        val buffer = arrayPool.obtain(65536, ByteArray::class.java) as ByteArray
        var success = false
        var fileOutputStream: FileOutputStream? = null
        try {
            fileOutputStream = FileOutputStream(file)
            while (true) {
                val read = data.read(buffer)
                if (read == -1) break
                fileOutputStream.write(buffer, 0, read)
            }
            fileOutputStream.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            // This close covers failure paths. After a successful close, closing a
            // FileOutputStream again does nothing.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close()
                } catch (ignored: IOException) {
                }
            }
            // This runs on every path, so the borrowed buffer always goes back to the pool.
            arrayPool.release(buffer)
        }
        return success
    }

    /**
     * Returns true when there are no critical params. Otherwise every name must be "b64" or appear
     * in the set held in value. With the empty set from kind 11, {"b64"} passes and {"exp"} fails.
     */
    fun isAllowedEncoding(header: SignedHeader): Boolean {
        val criticalParams = header.criticalParams ?: return true
        for (s in criticalParams as Set<*>) {
            if (!Collections.singleton("b64").contains(s)) {
                if (!Collections.unmodifiableSet(value as Set<Any>).contains(s)) {
                    return false
                }
            }
        }
        return true
    }

    fun writeInt(i: Int) {
        val out = value as ByteArrayOutputStream
        // Writes the four bytes big-endian. For example, 0x01020304 gives 01 02 03 04; write keeps
        // only the low eight bits of each argument.
        out.write((i ushr 24).toByte().toInt())
        out.write((i ushr 16).toByte().toInt())
        out.write((i ushr 8).toByte().toInt())
        out.write(i.toByte().toInt())
    }

    @Throws(IOException::class)
    fun writeByte(i: Int) {
        (value as OutputStream).write(i)
    }

    @Throws(IOException::class)
    fun writeRaw(bytes: ByteArray, i: Int, i2: Int) {
        (value as OutputStream).write(bytes, i, i2)
    }

    // Values of 128 and above use the long form: a count byte with the high bit set, then the value's bytes
    @Throws(IOException::class)
    fun writeVarint(i: Int) {
        if (i < 128) {
            writeByte(i)
            return
        }
        // Fills buf from the end with the value's bytes, lowest byte first. For 300 (0x012C) this
        // sets buf[4]=0x2C and buf[3]=0x01. Then buf[2]=0x82 records two value bytes, and the
        // output is 82 01 2C.
        var index = 5
        val buf = ByteArray(5)
        var value = i
        while (true) {
            val idx = index - 1
            buf[idx] = value.toByte()
            index = idx
            value = value ushr 8
            if (value == 0) break
        }
        val idx = index - 1
        buf[idx] = (128 or (5 - index)).toByte()
        writeRaw(buf, idx, 6 - index)
    }

    @Throws(IOException::class)
    open fun writeAll(elements: Array<AsnElement>) {
        for (element in elements) {
            element.toPrimitive().encodeTo(this, true)
        }
    }

    @Throws(IOException::class)
    fun writeBytesField(bytes: ByteArray, i: Int, z: Boolean) {
        writeTagIfNeeded(i, z)
        // The total written equals tagSize(bytes.size, z).
        writeVarint(bytes.size)
        writeRaw(bytes, 0, bytes.size)
    }

    final override fun toString(): String {
        return when (kind) {
            12 -> (value as Field).toString()
            else -> super.toString()
        }
    }

    @Throws(IOException::class)
    fun writeIndefinite(i: Int, z: Boolean, elements: Array<AsnElement>) {
        writeTagIfNeeded(i, z)
        // The byte 0x80 marks an indefinite length. The two zero bytes after the elements are the
        // end-of-contents marker that closes it.
        writeByte(128)
        writeAll(elements)
        writeByte(0)
        writeByte(0)
    }

    @Throws(IOException::class)
    fun writeTagLength(i: Int, i2: Int) {
        // i supplies the class and form bits. Tag numbers below 31 fit in the low five bits of a
        // single byte.
        if (i2 < 31) {
            writeByte(i or i2)
            return
        }
        // Builds the tag number backwards in seven-bit groups, setting the high bit on every group
        // except the last. For 200 the output is (i or 0x1F) 81 48, since 200 = 1*128 + 72.
        var index = 5
        val buf = ByteArray(6)
        buf[index] = (i2 and 127).toByte()
        var value = i2
        while (value > 127) {
            value = value ushr 7
            index--
            buf[index] = ((value and 127) or 128).toByte()
        }
        index--
        buf[index] = (i or 31).toByte()
        writeRaw(buf, index, 6 - index)
    }

    @Throws(IOException::class)
    fun writeTagIfNeeded(i: Int, z: Boolean) {
        if (z) {
            writeByte(i)
        }
    }

    @Throws(IOException::class)
    open fun writeElement(primitive: AsnPrimitive) {
        primitive.encodeTo(this, true)
    }

    @Throws(IOException::class)
    open fun writeElements(primitives: Array<AsnPrimitive>) {
        for (primitive in primitives) {
            primitive.encodeTo(this, true)
        }
    }

    /**
     * Both loaders need value to be a Holder. Kind 7 additionally passes mode 1.
     */
    final override fun createLoader(registry: LoaderRegistry): DataLoader {
        return when (kind) {
            7 -> ModeLoader(value as Holder, 1)
            else -> PlainLoader(value as Holder)
        }
    }

    companion object {
        /**
         * Creates a holder backed by a ByteArrayOutputStream, which is what takeBytes, writeInt
         * and writeBytes need.
         */
        @JvmStatic
        fun forKind19(): Holder = Holder(19)

        /**
         * Counts the bytes that writeVarint emits: 1 below 128, otherwise a count byte plus one
         * byte per significant byte. For example, 300 gives 3.
         */
        @JvmStatic
        fun varintSize(value: Int): Int {
            return when {
                value < 128 -> 1
                else -> {
                    var v = value
                    var result = 2
                    while (true) {
                        v = v ushr 8
                        if (v == 0) break
                        result++
                    }
                    result
                }
            }
        }

        /**
         * Counts the bytes that writeTagLength emits for a tag number: 1 below 31, otherwise a
         * leading byte plus one byte per seven-bit group. For example, 200 gives 3.
         */
        @JvmStatic
        fun varintSize7(value: Int): Int {
            return when {
                value < 31 -> 1
                else -> {
                    var v = value
                    var result = 2
                    while (true) {
                        v = v ushr 7
                        if (v == 0) break
                        result++
                    }
                    result
                }
            }
        }

        /**
         * Gives the encoded size of a field whose content is i bytes: the content, plus one tag
         * byte when z is true, plus the length bytes. For example, i=300 with z=true gives
         * 300+1+3=304.
         */
        @JvmStatic
        fun tagSize(i: Int, z: Boolean): Int {
            var size = i
            if (z) {
                size++
            }
            return size + varintSize(i)
        }

        /**
         * Accepts only URLs that start with data:image and whose header before the first comma
         * ends in ;base64. Everything after that comma is decoded with the default Base64 flags.
         */
        @JvmStatic
        fun decodeImageDataUrl(imageDataUrl: String): ByteArrayInputStream {
            if (!imageDataUrl.startsWith("data:image")) {
                throw IllegalArgumentException("Not a valid image data URL.")
            }
            val commaIndex = imageDataUrl.indexOf(',')
            if (commaIndex == -1) {
                throw IllegalArgumentException("Missing comma in data URL.")
            }
            if (!imageDataUrl.substring(0, commaIndex).endsWith(";base64")) {
                throw IllegalArgumentException("Not a base64 image data URL.")
            }
            return ByteArrayInputStream(
                Base64.decode(imageDataUrl.substring(commaIndex + 1), 0),
            )
        }
    }
}
