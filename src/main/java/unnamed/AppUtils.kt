/*
 * Gathers small shared helpers: view visibility and click wiring with logging and optional
 * debounce, RxJava wrappers that show error dialogs, date and time formatting, byte-array
 * utilities, and JOSE support code that converts ECDSA signatures to DER, obtains Signature
 * instances and checks EC points. The functions share no state and can be called in any order. The
 * error-dialog helpers form one chain: createErrorCompletable, createErrorSingle and
 * networkErrorDialog each fill in defaults and then call createErrorDialog. toDerSignature reports
 * every failure as JOSEException, and getSignature does the same for a rejected PSS parameter.
 */
package unnamed

import android.widget.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters as ScalarAdapterSet
import com.apollographql.apollo3.api.Optional.Present as PresentInput
import com.apollographql.apollo3.api.json.JsonWriter as GraphJsonWriter
import androidx.compose.animation.core.DecayAnimation
import kotlin.time.TimeMark
import com.stripe.android.link.ui.inline.UserInput
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Looper
import android.text.format.DateFormat
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.nimbusds.jose.JOSEException
import com.taxikey.bratislava.abc.R
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import java.security.spec.ECFieldFp
import java.security.spec.ECParameterSpec
import java.security.spec.PSSParameterSpec
import java.util.Date

/**
 * Subclasses must supply the Adapter members together with the four reflection hooks below. The
 * class itself keeps no instance state.
 */
abstract class AppUtils : Adapter {

    abstract fun findMethod(clazz: Class<*>, field: Field): Method

    abstract fun getPropertyNames(clazz: Class<*>): Array<String>

    abstract fun findConstructor(clazz: Class<*>): Constructor<*>

    abstract fun isSupported(clazz: Class<*>): Boolean

    companion object {
        const val ZERO: Int = 0

        /** The payment methods shown for a choice (PaymentFlow): the Maybe of the chosen one. */
        @JvmStatic
        fun createRequest(navigator: MainRouter, paymentMethod: PaymentMethod3?, onlyCards: Boolean) =
            PaymentFlow.start(navigator, paymentMethod, onlyCards)
    }
}

fun View.setVisibleIf(vis: Boolean) {
    // Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
    visibility = if (vis) View.VISIBLE else View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * System.arraycopy enforces the bounds: if offset + len is past bs.size it throws
 * IndexOutOfBoundsException, and a negative len fails earlier when the array is allocated.
 */
inline fun copySlice(offset: Int, len: Int, bs: ByteArray): ByteArray {
    val dest = ByteArray(len)
    System.arraycopy(bs, offset, dest, 0, len)
    return dest
}

fun toDerSignature(jwsSignature: ByteArray): ByteArray {

    // Transcode the JOSE signature into a DER encoded signature
    try {
        // The input is R followed by S, each taking half of the array. For ES256 that is 32 + 32
        // bytes.
        val halfSignatureLength = jwsSignature.size / 2
        // Skip leading zero bytes of R
        var rLength = halfSignatureLength
        while (rLength > 0 && jwsSignature[halfSignatureLength - rLength] == 0.toByte()) {
            rLength--
        }
        val rStart = halfSignatureLength - rLength
        // A DER INTEGER is signed, so when the first kept byte has its top bit set, one zero byte
        // is added. For example, R starting with 0x8F with 32 bytes kept is encoded in 33 bytes.
        val sizeofDerEncodedR = if (jwsSignature[rStart] < 0) rLength + 1 else rLength
        // Skip leading zero bytes of S
        var sLength = halfSignatureLength
        while (sLength > 0 && jwsSignature[halfSignatureLength * 2 - sLength] == 0.toByte()) {
            sLength--
        }
        val sStart = halfSignatureLength * 2 - sLength
        val sizeofDerEncodedS = if (jwsSignature[sStart] < 0) sLength + 1 else sLength
        // Compute the DER encoded signature size
        val sizeofDerEncodedSig = 2 + sizeofDerEncodedR + 2 + sizeofDerEncodedS
        // Check the signature length
        if (sizeofDerEncodedSig > 255) {
            throw JOSEException("Invalid ECDSA signature format")
        }
        var position = 1
        val derEncodedSig: ByteArray
        // Below 128 the length fits in one byte, so the output is 2 header bytes plus the content
        // (69 + 2 = 71). From 128 on, as with ES512 halves of 66 bytes, the 0x81 prefix adds one
        // byte and moves every later index by one.
        if (sizeofDerEncodedSig < 128) {
            derEncodedSig = ByteArray(sizeofDerEncodedR + 6 + sizeofDerEncodedS)
        } else {
            derEncodedSig = ByteArray(sizeofDerEncodedR + 7 + sizeofDerEncodedS)
            // Long form length marker
            derEncodedSig[1] = 0x81.toByte()
            position = 2
        }
        derEncodedSig[0] = 48
        derEncodedSig[position] = sizeofDerEncodedSig.toByte()
        // Field tag
        derEncodedSig[position + 1] = 2
        derEncodedSig[position + 2] = sizeofDerEncodedR.toByte()
        val rEnd = position + 3 + sizeofDerEncodedR
        // Values are copied right-aligned inside their slots. A new array is zero-filled, so the
        // optional pad byte is already 0.
        System.arraycopy(jwsSignature, rStart, derEncodedSig, rEnd - rLength, rLength)
        // Field tag
        derEncodedSig[rEnd] = 2
        derEncodedSig[rEnd + 1] = sizeofDerEncodedS.toByte()
        System.arraycopy(jwsSignature, sStart, derEncodedSig, rEnd + 2 + sizeofDerEncodedS - sLength, sLength)
        return derEncodedSig
    } catch (e: Exception) {
        // Propagate e.g. JOSEException for invalid ECDSA signature format etc.
        if (e is JOSEException) {
            throw e
        }
        // Any other failure, such as reading index 0 of an empty input, is wrapped so that callers
        // only ever see JOSEException.
        throw JOSEException(e.message, e)
    }
}

/**
 * Treats x as unsigned. The upper 53 bits convert exactly and are scaled back by 2048, then the
 * low 11 bits are added. For x = -1 this gives about 1.8446744073709552E19 instead of -1.0.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun longToUnitDouble(x: Long): Double = (x ushr 11).toDouble() * 2048 + (x and 0x7ffL)

fun bitLength(bs: ByteArray?): Int {
    // Null counts as zero bits; otherwise each byte counts as 8, so a 32-byte array gives 256.
    return if (bs == null) 0 else 8 * bs.size
}

inline fun randomRangeEmptyMessage(from: Number, until: Number): String =
    "Random range is empty: [$from, $until)."

inline fun bitsToBytes(bits: Int): Int {
    // Integer division truncates: 12 bits give 1 and 7 bits give 0.
    return bits / 8
}

/**
 * Without a previous exception, a failing close propagates. With one, the close failure is only
 * attached as suppressed, so the earlier exception stays primary.
 */
fun closeSafely(closeable: Closeable?, previousException: Throwable?) {
    if (closeable == null) return

    when (previousException) {
        null -> closeable.close()
        else -> {
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                previousException.addSuppressed(closeException)
            }
        }
    }
}

fun concatBytes(vararg byteArrays: ByteArray?): ByteArray {
    try {
        val stream = ByteArrayOutputStream()
        for (byteArray in byteArrays) {
            // Null arrays are skipped, so concatBytes(a, null, b) equals concatBytes(a, b).
            if (byteArray != null) {
                stream.write(byteArray)
            }
        }
        return stream.toByteArray()
    } catch (e: IOException) {
        // OutputStream.write declares IOException even for an in-memory stream, so it is rethrown
        // as an unchecked exception.
        throw IllegalStateException(e.message, e)
    }
}

fun intEquals(first: Int, second: Int): Boolean = first == second

fun codeEquals(first: Int, second: Int): Boolean = first == second

fun formatDateTime(context: Context, millis: Long?): String? {
    // A null time yields null rather than text.
    if (millis == null) return null
    // Uses the device's locale short date pattern, then joins it to the time with a single space.
    val date = DateFormat.getDateFormat(context).format(Date(millis))
    return "$date ${formatTime(context, millis)}"
}

fun formatTime(context: Context, millis: Long): String {
    // DateFormat.getTimeFormat follows the user's 12- or 24-hour setting.
    return DateFormat.getTimeFormat(context).format(Date(millis))
}

fun getSignature(algorithm: String, provider: Provider?, pss: PSSParameterSpec?): Signature? {
    val signature = try {
        when {
            // Without a provider, the JCA picks the first registered provider that supports the
            // algorithm.
            provider != null -> Signature.getInstance(algorithm, provider)
            else -> Signature.getInstance(algorithm)
        }
    } catch (_: NoSuchAlgorithmException) {
        // An unknown algorithm returns null instead of throwing, including when a given provider
        // lacks it.
        return null
    }
    // Parameters are set only when a PSS spec is passed. A rejected spec becomes a JOSEException.
    if (pss != null) {
        try {
            signature.setParameter(pss)
        } catch (e: InvalidAlgorithmParameterException) {
            throw JOSEException("Invalid RSASSA-PSS salt length parameter: " + e.message, e)
        }
    }
    return signature
}

fun View.hide() {
    visibility = View.GONE
}

fun isOnCurve(x: BigInteger, y: BigInteger, spec: ECParameterSpec): Boolean {
    val curve = spec.curve
    val a = curve.a
    val b = curve.b
    // A curve over a non-prime field fails this cast with ClassCastException. BigInteger.mod
    // always returns a residue in 0..p-1, so both sides compare correctly even when a is negative.
    val p = (curve.field as ECFieldFp).p

    /* Verification of whether a point is on the curve is relatively simple,
     * and just requires a mod p check of the left and right sides of the
     * equation. */
    return y.pow(2).mod(p) == x.pow(3).add(a.multiply(x)).add(b).mod(p)
}

// Joins the items with ", " and puts " or " before the last one.
fun formatAlternatives(collection: Collection<*>): String {
    val builder = StringBuilder()
    val items = collection.toTypedArray()
    // One item yields just that item and an empty collection yields an empty string. A null item
    // throws NullPointerException at the !!.
    for (i in items.indices) {
        if (i != 0) {
            if (i < items.size - 1) {
                builder.append(", ")
            } else if (i == items.size - 1) {
                builder.append(" or ")
            }
        }
        builder.append(items[i]!!.toString())
    }
    return builder.toString()
}

/** Logs each click under tag, then runs block. */
fun View.setOnClickLogged(logger: TaggedLogger, tag: String, block: () -> Unit) {
    setOnClickListener {
        logger.info("click $tag")
        block()
    }
}

/** Like setOnClickLogged, but a click within delay ms of the last accepted one is ignored. */
fun View.setOnClickLoggedWithDelay(logger: TaggedLogger, tag: String, delay: Long = 500L, block: () -> Unit) {
    // Starting at -delay lets the first click always pass, because elapsedRealtime is never
    // negative.
    var lastClickAt = -delay
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // Ignored clicks leave lastClickAt unchanged. With a delay of 500, clicks at 1000, 1300
        // and 1600 ms therefore run, are skipped, and run.
        if (now - lastClickAt < delay) {
            logger.debug("click $tag ignored")
        } else {
            lastClickAt = now
            logger.info("click $tag")
            block()
        }
    }
}

fun createErrorDialog(
    activity: FragmentActivity,
    logger: TaggedLogger,
    name: String,
    titleRes: Int?,
    title: String?,
    messageRes: Int?,
    message: String?,
    positiveButtonText: Int,
    negativeButtonText: Int?): Single<*> {
    // A new AlertBuilder is made on each call. ErrorDialogSubscriber receives every argument, and
    // Single.create invokes it once per subscription.
    val builder = AlertBuilder(activity)
    return Single.create(
        ErrorDialogSubscriber(
            message, builder, messageRes, title, titleRes, positiveButtonText, negativeButtonText,
            activity, logger, name
        )
    )
}

fun Fragment.createErrorCompletable(
    logger: TaggedLogger,
    name: String,
    title: String? = null,
    @StringRes messageRes: Int? = null,
    message: String? = null,
    @StringRes positiveButtonText: Int = R.string.button_ok): Completable {
    // Passes no title resource and no negative button. ignoreElement drops the Single's value and
    // keeps only completion or error.
    return createErrorDialog(requireActivity(), logger, name, null, title, messageRes, message, positiveButtonText, null)
        .ignoreElement()
}

fun BaseFragment.createErrorSingle(
    logger: TaggedLogger,
    name: String,
    @StringRes titleRes: Int? = null,
    @StringRes messageRes: Int? = null,
    message: String? = null,
    @StringRes positiveButtonText: Int = R.string.button_ok,
    @StringRes negativeButtonText: Int?): Single<*> {
    // Unlike createErrorCompletable, this takes a title resource, may add a negative button and
    // keeps the Single's value.
    return createErrorDialog(requireActivity(), logger, name, titleRes, null, messageRes, message,
        positiveButtonText, negativeButtonText)
}

fun BaseFragment.networkErrorDialog(logger: TaggedLogger): Single<*> {
    // Uses the fixed name network-error and offers retry and cancel buttons.
    return createErrorDialog(requireActivity(), logger, "network-error", R.string.dialog_error_network_title, null,
        R.string.dialog_error_network_message, null, R.string.button_retry, R.string.button_cancel)
}

fun writePingQuery(writer: GraphJsonWriter, customScalarAdapters: ScalarAdapterSet, value: PingQuery) {
    writer.name("timestamp")
    // timestamp is always written. lastPing is written only when it is Optional.Present, so an
    // absent value leaves no key in the JSON.
    OperatorFactory.retainedSecond.toJson(writer, customScalarAdapters, value.timestamp)
    val lastPing = value.lastPing
    if (lastPing is PresentInput<*>) {
        writer.name("lastPing")
        OperatorFactory.present(OperatorFactory.thirdShared).write(writer, customScalarAdapters, lastPing)
    }
}
