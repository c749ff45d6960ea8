/*
 * Bundles many unrelated helpers into one class: each constructor sets kind and fills primary and
 * secondary for one variant, and most methods cast those two fields to the types their variant
 * expects, so calling a method on an instance built for another kind fails with a
 * ClassCastException. The bitmap pool variant (kind 12) keeps a nested kind 13 instance as a
 * grouped linked map. Its put and get build size-and-config keys and route them through putEntry,
 * retrieve and evictOldest, which keep a circular list ordered by use. Other variants hold a span
 * position array with its item list, a counted lock map, a cache of hashed disk keys, decoder
 * registries, load callbacks and a key derivation routine.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.telephony.PhoneNumberUtils
import android.view.View
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import com.google.i18n.phonenumbers.AsYouTypeFormatter
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.nimbusds.jose.JOSEException
import com.nimbusds.jose.util.IntegerOverflowException
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import java.util.Queue
import java.util.concurrent.atomic.AtomicReference
import javax.crypto.spec.SecretKeySpec

/**
 * Multi-purpose holder whose behaviour depends on [kind]; [primary] and [secondary]
 * carry the state used by the selected variant.
 */
@Suppress("UNCHECKED_CAST")
class BitmapResource : OrientationReader, DataCallback, LruPoolStrategy, ResourceEncoder, DecodeCallbacks, Factory2 {
    /**
     * Selects the variant. getOrientation and toString branch on it, while other methods rely on
     * the caller having built the right kind.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Second slot of variant state: for example the grouped map for kind 12, the key-to-node map
     * for kind 13, or a span item list that clear sets to null.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * First slot of variant state: for example the list head for kind 13, the key pool for kind
     * 12, or the span position array that ensureCapacity replaces when it grows.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Stores the three values as given. The next constructor does the same with the argument order
     * changed.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(secondary: Any?, primary: Any?, kind: Int) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Formats a phone number for the region named by countryCode. The region is upper-cased with
     * the root locale, so the result does not depend on the device locale.
     */
    constructor(countryCode: String, text: String) {
        kind = 27
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        val region = countryCode.uppercase(Locale.ROOT)
        val asYouTypeFormatter: AsYouTypeFormatter = phoneNumberUtil.getAsYouTypeFormatter(region)
        primary = asYouTypeFormatter
        var trimmed = ""
        // Stays empty when no character of text passes isNonSeparator, so the trim below also
        // yields an empty string.
        secondary = ""
        // Resets the formatter before feeding it characters, because inputDigit accumulates
        // everything entered so far.
        asYouTypeFormatter.clear()
        for (i in 0 until text.length) {
            val ch = text[i]
            // Separators such as spaces and dashes are skipped. Each accepted character returns
            // the whole formatted text so far, and only the last result is kept.
            if (PhoneNumberUtils.isNonSeparator(ch)) {
                secondary = (primary as AsYouTypeFormatter).inputDigit(ch)
            }
        }
        // Drop trailing spaces left by the formatter
        val formatted = secondary as String
        // Scans back from the end to the last non-space character, so "12 34 " becomes "12 34". If
        // every character is a space, trimmed stays empty.
        var i = formatted.lastIndex
        while (-1 < i) {
            if (formatted[i] != ' ') {
                trimmed = formatted.substring(0, i + 1)
                break
            }
            i--
        }
        secondary = trimmed
    }

    constructor(pool: ListPool) : this(LoaderFactory(pool))

    /**
     * Kind 17: the factory goes in primary for getLoaders, and a LoaderCache created with 4 goes
     * in secondary.
     */
    constructor(factory: LoaderFactory) {
        kind = 17
        secondary = LoaderCache(4)
        primary = factory
    }

    /**
     * Builds the default state for one of several kinds. Kind 6 leaves both slots null, and any
     * kind not listed gets a list plus a 64-slot float array.
     */
    constructor(kind: Int, marker: KindMarker?) {
        this.kind = kind
        when (kind) {
            6 -> {
            }
            7 -> {
                primary = ShortArray(0)
                secondary = arrayOfNulls<Any>(0)
            }
            // Safe-key variant: an LruCache bounded at 1000 maps keys to hashed strings, and a
            // thread-safe pool created with 10 supplies digest holders to computeSha256Key2.
            16 -> {
                primary = LruCache(1000L)
                secondary = Utils.threadSafePool(10, PoolItemFactory(this, 3))
            }
            26 -> {
                primary = Tag("CompanyRepositoryImpl")
                secondary = StateFactory.create(InitialState.INSTANCE)
            }
            22 -> {
                primary = AtomicReference<Any?>()
                secondary = SimpleMap(0)
            }
            23 -> {
                primary = ArrayList<Any?>()
                secondary = HashMap<Any?, Any?>()
            }
            // Bitmap pool variant: the key pool supplies reusable lookup keys, and the nested kind
            // 13 instance stores bitmaps grouped by key.
            12 -> {
                primary = KeyPool(0)
                secondary = BitmapResource(13, null)
            }
            // Grouped linked map: a head node of a circular list plus a map from each key to its
            // node.
            13 -> {
                primary = LinkedNode(null)
                secondary = HashMap<Any?, Any?>()
            }
            // Lock map for releaseLock: it maps a safe key to its LockEntry, with a pool that
            // reuses released entries.
            14 -> {
                primary = HashMap<Any?, Any?>()
                secondary = LockPool(0)
            }
            else -> {
                primary = ArrayList<Any?>()
                secondary = FloatArray(64)
            }
        }
    }

    /**
     * Kind 24 for deriveKey: the digest algorithm name goes in primary and an optional provider
     * holder in secondary.
     */
    constructor() {
        kind = 24
        secondary = ProviderHolder()
        primary = "SHA-256"
    }

    /**
     * Gradient stops: colors and positions are read pairwise. positions needs at least as many
     * elements as colors, and each element must be an Int or a Float respectively, or the index or
     * cast throws.
     */
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) {
        kind = 3
        val size = colors.size
        primary = IntArray(size)
        secondary = FloatArray(size)
        for (i in 0 until size) {
            (primary as IntArray)[i] = colors[i] as Int
            (secondary as FloatArray)[i] = positions[i] as Float
        }
    }

    /**
     * Two-stop gradient spread from 0 to 1.
     */
    constructor(startColor: Int, endColor: Int) {
        kind = 3
        primary = intArrayOf(startColor, endColor)
        secondary = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three-stop gradient with the center color at the midpoint 0.5.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        kind = 3
        primary = intArrayOf(startColor, centerColor, endColor)
        secondary = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimated(source: ImageDecoder.Source, width: Int, height: Int, options: Options): AnimatedResource {
            // Decodes through ImageDecoder with a listener built from the requested size and
            // options, and rejects any result that is not animated.
            val drawable: Drawable = ImageDecoder.decodeDrawable(source, DecodeListener(width, height, options))
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
            return AnimatedResource(drawable, 2)
        }

        @JvmStatic
        fun formatSize(width: Int, height: Int, config: Bitmap.Config?): String {
            return StringHelper.builder("[", width, "x", height, "], ").append(config).toString()
        }
    }

    /**
     * Makes room for count new positions at position in the span array. Entries from position
     * shift right by count, the last count entries fall off the end, the gap is set to -1, and
     * span items at or after position move up by count. Example: size 10, position 3, count 2
     * moves indices 3..7 to 5..9 and clears 3 and 4. Nothing happens when the array is null or
     * position lies beyond it.
     */
    fun offsetForAddition(position: Int, count: Int) {
        val data = primary as IntArray?
        if (data != null && position < data.size) {
            val end = position + count
            // Grows the array when position plus count reaches its end, so the copy length below
            // cannot go negative.
            ensureCapacity(end)
            val grown = primary as IntArray
            System.arraycopy(grown, position, grown, end, grown.size - position - count)
            Arrays.fill(primary as IntArray, position, end, -1)
            val items = secondary as List<*>?
            if (items != null) {
                // Iterates the items from the back. Only their positions change, so the list order
                // is kept.
                for (i in items.size - 1 downTo 0) {
                    val item = (secondary as List<*>)[i] as SpanItem
                    val itemPosition = item.position
                    if (itemPosition >= position) {
                        item.position = itemPosition + count
                    }
                }
            }
        }
    }

    /**
     * Removes count positions starting at position. Later entries shift left and the freed tail is
     * set to -1. Span items inside [position, position+count) are dropped, and later items move
     * down by count. Example: position 2, count 3 drops items at 2, 3 and 4 and moves an item at 7
     * to 4.
     */
    fun offsetForRemoval(position: Int, count: Int) {
        val data = primary as IntArray?
        if (data != null && position < data.size) {
            val end = position + count
            ensureCapacity(end)
            val grown = primary as IntArray
            System.arraycopy(grown, end, grown, position, grown.size - position - count)
            val shifted = primary as IntArray
            Arrays.fill(shifted, shifted.size - count, shifted.size, -1)
            val items = secondary as List<*>?
            if (items != null) {
                // Walks backward so that removeAt does not shift the indices still to be visited.
                for (i in items.size - 1 downTo 0) {
                    val item = (secondary as List<*>)[i] as SpanItem
                    val itemPosition = item.position
                    if (itemPosition >= position) {
                        if (itemPosition < end) {
                            (secondary as MutableList<Any?>).removeAt(i)
                        } else {
                            item.position = itemPosition - count
                        }
                    }
                }
            }
        }
    }

    /**
     * Delivers a font result on the handler's thread. Status 0 posts the value to the callback,
     * and any other status posts a failure carrying that status.
     */
    fun dispatchMessage(result: FontResult) {
        val status = result.status
        if (status == 0) {
            val callback = primary as ResultCallback
            (secondary as Handler).post(CallbackRunnable(this, 0, callback, result.value))
        } else {
            val callback = primary as ResultCallback
            (secondary as Handler).post(FailureRunnable(this, callback, status, 3))
        }
    }

    /**
     * Appends value under key in the grouped map. A new key gets a node linked just before the
     * head, which is the least recently used end. For a key already present, the map holds an
     * equal key, so the passed one goes back to its pool through offer.
     */
    fun putEntry(key: Key2, value: Any?) {
        var entry = (secondary as Map<*, *>)[key] as LinkedNode?
        if (entry == null) {
            entry = LinkedNode(key)
            // Self-links the fresh node before splicing it in, so it starts as a valid one-node
            // ring.
            entry.next = entry
            entry.prev = entry
            val head = primary as LinkedNode
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            (secondary as MutableMap<Any?, Any?>)[key] = entry
        } else {
            key.offer()
        }
        // Value lists are created lazily, so a node can exist with null values. retrieve and
        // evictOldest treat that as empty.
        if (entry.values == null) {
            entry.values = ArrayList()
        }
        entry.values.add(value)
    }

    /**
     * Registers decoders for one data, resource and transcode class triple. It synchronizes on the
     * map itself so concurrent registrations do not interleave.
     */
    fun putDecoders(dataClass: Class<*>, resourceClass: Class<*>, transcodeClass: Class<*>, decoders: List<*>) {
        synchronized(secondary as SimpleMap) {
            (secondary as SimpleMap).put(ClassTripleKey(dataClass, resourceClass, transcodeClass), decoders)
        }
    }

    /**
     * Drops one holder of the lock for safeKey. The count and map update happen under this
     * object's monitor, and the entry's lock is unlocked only after that monitor is released.
     * Releasing a key with no entry, or with a count below 1, throws.
     */
    fun releaseLock(safeKey: String) {
        val lockEntry: LockEntry = synchronized(this) {
            val found = (primary as Map<*, *>)[safeKey]
            Utils.checkNotNull(found)
            val entry = found as LockEntry
            val held = entry.interestedThreads
            if (held < 1) {
                throw IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey
                        + ", interestedThreads: " + entry.interestedThreads)
            }
            val remaining = held - 1
            entry.interestedThreads = remaining
            // The last holder removes the entry and returns it to the pool. The identity check
            // fails if the map held a different entry under that key.
            if (remaining == 0) {
                val removed = (primary as MutableMap<Any?, Any?>).remove(safeKey) as LockEntry
                if (removed != entry) {
                    throw IllegalStateException("Removed the wrong lock, expected to remove: " + entry
                            + ", but actually removed: " + removed + ", safeKey: " + safeKey)
                }
                (secondary as LockPool).offer(removed)
            }
            entry
        }
        lockEntry.lock.unlock()
    }

    /**
     * Removes one value from the least recently used end, walking from the tail toward the head. A
     * node whose value list is empty is unlinked, its key is removed from the map and offered back
     * to its pool, and the walk continues. The method returns null once it reaches the head.
     * Example: tail node A has no values and node B before it has two, so A is dropped and B's
     * last value is returned.
     */
    fun evictOldest(): Any? {
        var last = (primary as LinkedNode).prev
        while (true) {
            val reachedHead = last == primary as LinkedNode
            var removed: Any? = null
            if (reachedHead) {
                return null
            }
            val values = last.values
            var size = if (values != null) values.size else 0
            if (size > 0) {
                size--
                removed = last.values.removeAt(size)
            }
            if (removed != null) {
                return removed
            }
            // Unlink the empty entry and drop its key
            val previous = last.prev
            previous.next = last.next
            last.next.prev = previous
            val map = secondary as MutableMap<Any?, Any?>
            val key = last.key
            map.remove(key)
            (key as Key2).offer()
            // After unlinking, last.prev still points at the node before it, so the walk can go on
            // from there.
            last = last.prev
        }
    }

    /**
     * Files the bitmap under a key made of its width, height and config, reusing a pooled key
     * object when the queue has one.
     */
    override fun put(bitmap: Bitmap) {
        val keyPool = primary as KeyPool
        val width = bitmap.width
        val height = bitmap.height
        val config = bitmap.config
        val pooled = (keyPool.queue as Queue<*>).poll() as Key2?
        val key = (if (pooled == null) keyPool.create() else pooled) as SizeConfigKey
        key.width = width
        key.height = height
        key.config = config
        (secondary as BitmapResource).putEntry(key, bitmap)
    }

    /**
     * Builds the same kind of key and takes a bitmap stored under an equal key, or returns null
     * when none is left.
     */
    override fun get(width: Int, height: Int, config: Bitmap.Config?): Bitmap? {
        val keyPool = primary as KeyPool
        val pooled = (keyPool.queue as Queue<*>).poll() as Key2?
        val key = (if (pooled == null) keyPool.create() else pooled) as SizeConfigKey
        key.width = width
        key.height = height
        key.config = config
        return (secondary as BitmapResource).retrieve(key) as Bitmap?
    }

    /**
     * Reports the failure only while the generator is still on this exact load; callbacks for any
     * other load are ignored.
     */
    override fun onLoadFailed(e: Exception) {
        val generator = secondary as DataLoadGenerator
        val loadData = primary as LoadData
        val current = generator.loadData
        if (current != null && current === loadData) {
            val callback = generator.callback
            val originalKey = generator.originalKey
            val fetcher = loadData.fetcher
            callback.onDataFetcherFailed(originalKey, e, fetcher, fetcher.getDataSource())
        }
    }

    /**
     * Creates an instance of the class in primary through the allocator, and wraps any failure in
     * an exception that names the class.
     */
    override fun construct(): Any? {
        try {
            return Allocator.INSTANCE.newInstance(primary as Class<*>)
        } catch (e: Exception) {
            throw RuntimeException("Unable to create instance of " + (primary as Class<*>)
                    + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                    e)
        }
    }

    /**
     * Reads the orientation from the buffer or stream. It then rewinds the buffer or resets the
     * stream even when parsing throws, so the data can be read again from its start or mark.
     */
    @Throws(IOException::class)
    override fun getOrientation(parser: HeaderParser): Int {
        return when (kind) {
            8 -> try {
                parser.getOrientation(primary as ByteBuffer, secondary as ArrayPool)
            } finally {
                BufferUtil.rewind(primary as ByteBuffer)
            }
            else -> try {
                parser.getOrientation(primary as InputStream, secondary as ArrayPool)
            } finally {
                (primary as InputStream).reset()
            }
        }
    }

    override fun logBitmap(width: Int, height: Int, config: Bitmap.Config?): String {
        return formatSize(width, height, config)
    }

    /**
     * Ignores stale callbacks the same way onLoadFailed does. Data that the disk cache strategy
     * accepts for its source is kept in dataToCache and the callback reschedules. Null or
     * uncacheable data goes straight to onDataFetcherReady.
     */
    override fun onDataReady(data: Any?) {
        val generator = secondary as DataLoadGenerator
        val loadData = primary as LoadData
        val current = generator.loadData
        if (current != null && current === loadData) {
            val strategy: CacheStrategy = generator.helper.diskCacheStrategy
            if (data != null && strategy.isDataCacheable(loadData.fetcher.getDataSource())) {
                generator.dataToCache = data
                generator.callback.reschedule()
            } else {
                val callback = generator.callback
                val sourceKey = loadData.sourceKey
                val fetcher = loadData.fetcher
                callback.onDataFetcherReady(sourceKey, data, fetcher, fetcher.getDataSource(), generator.originalKey)
            }
        }
    }

    override fun getSize(bitmap: Bitmap): Int {
        return ImageUtil.getBitmapByteSize(bitmap)
    }

    override fun onObtainBounds() {
        val stream = primary as com.bumptech.glide.load.resource.bitmap.a
        synchronized(stream) {
            stream.c = stream.a.size
        }
    }

    override fun logBitmap(bitmap: Bitmap): String {
        return formatSize(bitmap.width, bitmap.height, bitmap.config)
    }

    /**
     * Takes the bitmap out of the drawable resource, wraps it with the pool in primary, and lets
     * the encoder in secondary write it.
     */
    override fun encode(data: Any, file: File, options: Options): Boolean {
        val resource = data as ResourceHandle
        return (secondary as ResourceEncoder).encode(
                PooledBitmapResource((resource.get() as BitmapDrawable).bitmap, primary as BitmapPool), file, options)
    }

    /**
     * If the stream recorded an exception during decoding, the decoded bitmap is handed to the
     * pool before the exception is rethrown.
     */
    @Throws(IOException::class)
    override fun onDecodeComplete(bitmap: Bitmap?, pool: BitmapPool) {
        val exception = (secondary as ExceptionCatchingStream).exception
        if (exception != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw exception
        }
    }

    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return (secondary as ResourceEncoder).getEncodeStrategy(options)
    }

    /**
     * Hashes the key's disk cache data with a digest holder borrowed from the pool and returns the
     * hex text. The holder is released in finally, even when hashing throws.
     */
    fun computeSha256Key2(key: Resource): String {
        val pooled = (secondary as ObjectPool).acquire()
        Utils.checkNotNull(pooled)
        val holder = pooled as DigestHolder
        return try {
            key.updateDiskCacheKey(holder.digest)
            val bytes = holder.digest.digest()
            val chars = ImageUtil.HASH_BUFFER
            // Hex-encode the digest into the shared buffer
            synchronized(chars) {
                // Each byte becomes two characters, the high four bits first and then the low
                // four; for example, byte -1 gives index 15 twice. The String is built while the
                // shared buffer is locked, and its length is that of the whole buffer.
                for (i in bytes.indices) {
                    val value = bytes[i].toInt()
                    val index = i * 2
                    val hex = ImageUtil.HEX_CHARS
                    chars[index] = hex[(value and 0xff) ushr 4]
                    chars[index + 1] = hex[value and 0xf]
                }
                String(chars)
            }
        } finally {
            (secondary as ObjectPool).release(holder)
        }
    }

    /**
     * Resets every position to -1 and drops the span item list.
     */
    fun clear() {
        val data = primary as IntArray?
        if (data != null) {
            Arrays.fill(data, -1)
        }
        secondary = null
    }

    /**
     * Derives a 256-bit AES key by repeated hashing. Each round digests a counter starting at 1,
     * the shared secret and the concatenated other info, and appends the result. The number of
     * rounds is 256 divided by the digest size in bits, rounded up: one round for a 256-bit
     * digest, two for a 160-bit one. Longer output is cut to 32 bytes.
     */
    @Throws(JOSEException::class)
    fun deriveKey(sharedSecret: SecretKeySpec, algorithmId: ByteArray?, partyUInfo: ByteArray?, partyVInfo: ByteArray?,
                  suppPubInfo: ByteArray?, suppPrivInfo: ByteArray?): SecretKeySpec {
        val parts = arrayOfNulls<ByteArray>(5)
        parts[0] = algorithmId
        var counter = 1
        parts[1] = partyUInfo
        parts[2] = partyVInfo
        parts[3] = suppPubInfo
        parts[4] = suppPrivInfo
        val otherInfo = ByteArrays.concat(parts)
        val stream = ByteArrayOutputStream()
        // Uses the provider when one is set, and otherwise the default lookup for the algorithm
        // name in primary.
        val provider: Provider? = (secondary as ProviderHolder).provider
        val digest: MessageDigest
        try {
            digest = if (provider == null) {
                MessageDigest.getInstance(primary as String)
            } else {
                MessageDigest.getInstance(primary as String, provider)
            }
        } catch (e: NoSuchAlgorithmException) {
            throw JOSEException("Couldn't get message digest for KDF: " + e.message, e)
        }
        while (true) {
            // Guards against the bit count exceeding Int. digestLength does not change, so the
            // check gives the same answer each round.
            val bits = digest.digestLength * 8L
            val digestBits = bits.toInt()
            if (digestBits.toLong() != bits) {
                throw IntegerOverflowException()
            }
            if (counter > (digestBits + 255) / digestBits) {
                break
            }
            digest.update(Utils.intToBytes(counter))
            digest.update(sharedSecret.encoded)
            // The other info is skipped when the concatenation is null.
            if (otherInfo != null) {
                digest.update(otherInfo)
            }
            try {
                stream.write(digest.digest())
                counter++
            } catch (e: IOException) {
                throw JOSEException("Couldn't write derived key: " + e.message, e)
            }
        }
        val derived = stream.toByteArray()
        return if (derived.size == 32) SecretKeySpec(derived, "AES") else SecretKeySpec(ByteArrays.subArray(0, 32, derived), "AES")
    }

    /**
     * Makes the span array able to hold index position. A missing array gets length max(position,
     * 10) + 1. A short array doubles until its length exceeds position, for example 11 to 22 to 44
     * for position 30. New slots are filled with -1, the same value that clear and the offset
     * methods write.
     */
    fun ensureCapacity(position: Int) {
        val data = primary as IntArray?
        if (data == null) {
            val created = IntArray(Math.max(position, 10) + 1)
            primary = created
            Arrays.fill(created, -1)
        } else if (position >= data.size) {
            var length = data.size
            while (length <= position) {
                length *= 2
            }
            val grown = IntArray(length)
            primary = grown
            System.arraycopy(data, 0, grown, 0, data.size)
            Arrays.fill(grown, data.size, grown.size, -1)
        }
    }

    /**
     * Looks up key and moves its node to just after the head, the most recently used end, then
     * takes its last value. A miss still adds an empty node so the key keeps a place in the order.
     * A hit returns the passed key to its pool, since the map already holds an equal one.
     */
    fun retrieve(key: Key2): Any? {
        var entry = (secondary as Map<*, *>)[key] as LinkedNode?
        if (entry == null) {
            entry = LinkedNode(key)
            (secondary as MutableMap<Any?, Any?>)[key] = entry
        } else {
            key.offer()
        }
        // Move the entry right after the head
        val previous = entry.prev
        previous.next = entry.next
        entry.next.prev = previous
        val head = primary as LinkedNode
        entry.prev = head
        entry.next = head.next
        entry.next.prev = entry
        entry.prev.next = entry
        val values = entry.values
        var size = if (values != null) values.size else 0
        val result: Any?
        if (size > 0) {
            size--
            result = entry.values.removeAt(size)
        } else {
            result = null
        }
        return result
    }

    /**
     * Evicts through the nested grouped map, so the bitmap comes from the least recently used key
     * that still has one.
     */
    override fun removeLast(): Bitmap? {
        return (secondary as BitmapResource).evictOldest() as Bitmap?
    }

    @Synchronized
    fun getLoaders(modelClass: Class<*>): ArrayList<*> {
        return (primary as LoaderFactory).getLoaders(modelClass)
    }

    /**
     * Kind 12 prints its nested map. Kind 13 prints each key with its value count in list order,
     * for example GroupedLinkedMap( {k1:2}, {k2:0} ), and strips the trailing separator only when
     * at least one node was printed.
     */
    override fun toString(): String {
        when (kind) {
            12 -> return "AttributeStrategy:\n  " + (secondary as BitmapResource)
            13 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                var current = (primary as LinkedNode).next
                var hadEntries = false
                while (current != primary as LinkedNode) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    val values = current.values
                    builder.append(if (values != null) values.size else 0)
                    builder.append("}, ")
                    current = current.next
                    hadEntries = true
                }
                if (hadEntries) {
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Records the bucket name once, keeping first-registration order, and returns its entry list,
     * creating the list when absent.
     */
    @Synchronized
    fun getOrCreateBucket(bucket: String): List<*> {
        if (!(primary as List<*>).contains(bucket)) {
            (primary as MutableList<Any?>).add(bucket)
        }
        var list = (secondary as Map<*, *>)[bucket] as List<*>?
        if (list == null) {
            list = ArrayList<Any?>()
            (secondary as MutableMap<Any?, Any?>)[bucket] = list
        }
        return list
    }

    /**
     * Collects resource classes in bucket order, without duplicates. An entry counts when its data
     * class accepts dataClass and its resource class can be assigned to resourceClass.
     */
    @Synchronized
    fun getResourceClasses(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        for (bucket in primary as List<String>) {
            val entries = (secondary as Map<*, *>)[bucket] as List<*>? ?: continue
            for (entry in entries as List<DecoderEntry>) {
                if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass)
                        && !result.contains(entry.resourceClass)) {
                    result.add(entry.resourceClass)
                }
            }
        }
        return result
    }

    /**
     * Returns the hashed string for key from the cache and computes it on a miss. The hash runs
     * outside the cache lock, so two threads may compute the same key. The result is put back in
     * the cache either way.
     */
    fun getSafeKey(key: Resource): String {
        var safeKey = synchronized(primary as LruCache) {
            (primary as LruCache).get(key) as String?
        }
        if (safeKey == null) {
            safeKey = computeSha256Key2(key)
        }
        synchronized(primary as LruCache) {
            (primary as LruCache).put(key, safeKey)
        }
        return safeKey
    }

    /**
     * Clears positions from position onward, up to the next span item, and returns the end of the
     * cleared range. The item exactly at position is removed first; then the first item not before
     * position is removed and bounds the range. Example: size 20, position 4, next item at 9
     * clears 4..9 and returns 10. With no such item, everything from 4 is cleared and 20 is
     * returned. A missing array or a position past its end gives -1.
     */
    fun invalidateAfter(position: Int): Int {
        val data = primary as IntArray? ?: return -1
        if (position >= data.size) {
            return -1
        }
        var nextPosition = -1
        val items = secondary as List<*>?
        if (items != null) {
            var match: SpanItem? = null
            for (i in items.size - 1 downTo 0) {
                val item = (secondary as List<*>)[i] as SpanItem
                if (item.position == position) {
                    match = item
                    break
                }
            }
            if (match != null) {
                (secondary as MutableList<Any?>).remove(match)
            }
            // Find the first remaining item at or after the position
            val size = (secondary as List<*>).size
            var index = 0
            // Stops at the first item whose position is not below position.
            while (index < size && ((secondary as List<*>)[index] as SpanItem).position < position) {
                index++
            }
            if (index >= size) {
                index = -1
            }
            if (index != -1) {
                val item = (secondary as List<*>)[index] as SpanItem
                (secondary as MutableList<Any?>).removeAt(index)
                nextPosition = item.position
            }
        }
        if (nextPosition == -1) {
            val current = primary as IntArray
            Arrays.fill(current, position, current.size, -1)
            return (primary as IntArray).size
        }
        val end = Math.min(nextPosition + 1, (primary as IntArray).size)
        Arrays.fill(primary as IntArray, position, end, -1)
        return end
    }

    /**
     * Builds a virtual autofill id from the session and the view only on API 29 and above; older
     * versions get null.
     */
    fun newAutofillId(virtualId: Long): AutofillId? {
        if (Build.VERSION.SDK_INT >= 29) {
            val session = primary as ContentCaptureSession
            val holder = Utils.getAutofillId(secondary as View)
            Objects.requireNonNull(holder)
            return ContentCaptureHelper.newAutofillId(session, holder.value as AutofillId, virtualId)
        }
        return null
    }

    /**
     * Takes an array of the requested size from the pool when one is set, and otherwise allocates
     * a new one.
     */
    fun obtainBytes(size: Int): ByteArray {
        val pool = secondary as ArrayPool? ?: return ByteArray(size)
        return pool.get(size, ByteArray::class.java) as ByteArray
    }
}
