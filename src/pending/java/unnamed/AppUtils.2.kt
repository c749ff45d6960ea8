/*
 * Holds further top-level helpers: ECDSA signature checks and error messages for JOSE, Apollo JSON
 * writing for UserInput, Compose helpers that remember overscroll and fling objects, debounced
 * click listeners, record-store shortcuts, and image loading into a CircleImageView.
 * validateSignature relies on signatureLength, which builds its error text through
 * unsupportedJwsAlgorithmMessage and formatAlternatives from AppUtils.kt. loadCircleImage first
 * picks an image request manager based on the thread and on the owning activity or fragment. It
 * then configures the request, derives transforms from the view's scale type and hands both to a
 * view target. setSafeClickListener is setSafeOnClickListener with a fixed 1000 ms delay.
 */
package unnamed

// The top-level functions of AppUtils.kt that do not compile yet: they wait for classes the first
// commit lacks or reach library internals. They go back to AppUtils.kt as they compile.

import android.widget.Adapter
import androidx.compose.animation.core.DecayAnimation
import kotlin.time.TimeMark
import com.stripe.android.link.ui.inline.UserInput
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Looper
import android.text.format.DateFormat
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
 * The store must be a RecordStoreImpl, or the cast throws ClassCastException. The third argument
 * is always false here.
 */
fun findRecords(store: RecordStore, query: RecordQuery, refresh: Boolean): Maybe<*> =
    (store as RecordStoreImpl).find(query, refresh, false)

fun RandomSource.randomIn(range: IntRange): Int = when {
    range.isEmpty() -> throw IllegalArgumentException("Cannot get random in empty range: $range")
    // last + 1 would overflow when last is Int.MAX_VALUE, so the next branch shifts down by one
    // instead: 5..Int.MAX_VALUE draws with bounds 4 and MAX_VALUE and then adds 1.
    range.last < Int.MAX_VALUE -> nextInt(range.first, range.last + 1)
    // Only the full Int range reaches the last branch, where a plain nextInt() covers every value.
    range.first > Int.MIN_VALUE -> nextInt(range.first - 1, range.last) + 1
    else -> nextInt()
}

fun BrushSpec.toBrush(): PaintBrush? {
    // A shader takes priority over the color. A zero color with no shader returns null.
    val brushShader = this.shader as Shader?
    return if (brushShader != null || color != 0) {
        if (brushShader != null) {
            ShaderPaintBrush(brushShader)
        } else {
            SolidPaintBrush(androidx.compose.ui.graphics.a.c(color))
        }
    } else {
        null
    }
}

@Composable
fun currentOverscrollEffect(): OverscrollHandler {
    val context = LocalContext.current
    // The effect is remembered per context and key, so it is rebuilt only when either changes.
    // With no key, NoOverscroll is returned.
    return LocalCarrierKey.current?.let { key ->
        remember(context, key) { EdgeGlowOverscroll(context, key) }
    } ?: NoOverscroll
}

// Only validates that a frame was passed; does nothing else.
fun probeFrame(frame: SuspendFrame) {
}

/**
 * A FailedState becomes SharedHelpers.failureOf(cause). Any other value, null included, is
 * returned unchanged.
 */
fun unwrapResult(value: Any?): Any? =
    if (value is FailedState) SharedHelpers.failureOf(value.cause) else value





/**
 * Installs a touch listener with a fixed 10 ms delay and a click listener with clickDelay, each
 * with its own TimeMark. Calling this again replaces any earlier touch and click listeners on the
 * view.
 */
fun View.setSafeOnClickListener(logger: TaggedLogger, name: String, clickDelay: Long = 200L, onClick: () -> Unit) {
    val touchDelay = 10L
    val enabled = isEnabled
    TaggedLogger.debug(logger, "setSafeOnClickListener $name enabled:$enabled,this:$this", emptyArray<Any>())
    val lastTouch = TimeMark()
    val lastClick = TimeMark()
    setOnTouchListener(SafeTouchListener(logger, name, lastTouch, this, touchDelay, this))
    setOnClickListener(SafeClickListener(logger, lastClick, clickDelay, name, onClick))
}

/**
 * Applies the visibility rule to the binding's root view.
 */
fun LayoutBinding.setVisibleIf(vis: Boolean): Unit = root.setVisibleIf(vis)

fun writeUserInput(writer: GraphJsonWriter, customScalarAdapters: ScalarAdapterSet, value: UserInput) {
    val name = value.name
    // Only Optional.Present fields are written, so an absent name or email leaves no key in the
    // JSON.
    if (name is PresentInput<*>) {
        writer.zee("name")
        OperatorFactory.present(OperatorFactory.firstShared).write(writer, customScalarAdapters, name)
    }
    val email = value.email
    if (email is PresentInput<*>) {
        writer.zee("email")
        OperatorFactory.present(OperatorFactory.firstShared).write(writer, customScalarAdapters, email)
    }
}

/**
 * The allowed values are joined by formatAlternatives, so three of them read as "must be A, B or
 * C".
 */
fun unsupportedJweEncryptionMessage(encryption: JweEncryption, requiredEncryption: Collection<*>): String =
    "Unsupported JWE encryption method $encryption, must be " + formatAlternatives(requiredEncryption)

fun unsupportedJweAlgorithmMessage(algorithm: JweAlgorithm, requiredAlgorithm: Set<*>): String =
    "Unsupported JWE algorithm $algorithm, must be " + formatAlternatives(requiredAlgorithm)

fun unsupportedJwsAlgorithmMessage(algorithm: JwsAlgorithm, requiredAlgorithm: Set<*>): String =
    "Unsupported JWS algorithm $algorithm, must be " + formatAlternatives(requiredAlgorithm)

/**
 * Base64URL text is pure ASCII, so US_ASCII encoding keeps every character as one byte.
 */
fun headerBytes(header: JoseHeader): ByteArray = header.toBase64Url().text.toByteArray(StandardCharsets.US_ASCII)

fun validateSignature(signature: ByteArray, jwsAlgorithm: JwsAlgorithm) {

    // Check for all zeroes
    var allZeroes = true
    for (b in signature) {
        if (b != 0.toByte()) {
            allZeroes = false
            break
        }
    }
    // An empty array also ends up here, because the loop never clears allZeroes.
    if (allZeroes) throw JOSEException("Blank signature")

    // Check for correct length
    val curve = EcCurveName.forAlgorithm(jwsAlgorithm)
    // The algorithm must map to exactly one curve name.
    if (curve == null || curve.size > 1) {
        throw JOSEException("Unsupported JWS algorithm: $jwsAlgorithm")
    }
    val curveName = curve.iterator().next() as EcCurveName
    val curveSpec = EcCurveSpecs.forCurve(curveName)
        ?: throw JOSEException("Unsupported curve: $curveName")
    val sigLen = signatureLength(jwsAlgorithm)
    // The length must match the algorithm exactly, for example 64 bytes for ES256.
    if (signatureLength(jwsAlgorithm) != signature.size) {
        throw JOSEException("Illegal signature length")
    }

    // Check for R and S
    val n = sigLen / 2
    // R and S are the two halves, read as unsigned big-endian numbers through signum 1, so a
    // leading 0xFF byte does not make them negative.
    val rS =
        BigInteger(1, copySlice(0, n, signature))
    val s =
        BigInteger(1, copySlice(n, n, signature))
    if (BigInteger.ZERO == s || BigInteger.ZERO == rS) {
        throw JOSEException("S and R must not be 0")
    }

    // Check for R and S bounds
    val ecCurveN = curveSpec.order
    // compareTo(x) < 1 means N <= x, so both values must be strictly below the curve order N.
    if (ecCurveN.compareTo(rS) < 1 || ecCurveN.compareTo(s) < 1) {
        throw JOSEException("S and R must not exceed N")
    }
    if (rS.mod(ecCurveN) == BigInteger.ZERO || s.mod(ecCurveN) == BigInteger.ZERO) {
        throw JOSEException("R or S mod N != 0 check failed")
    }
}

@Composable
fun rememberFlingHandler(): FlingHandler {
    val screenDensity = LocalScreenDensity.current
    // The decay spec is rebuilt only when the density changes, and the handler only when the decay
    // changes.
    val decay = remember(screenDensity.density) { DecayAnimation(SplineDecaySpec(screenDensity)) }
    return remember(decay) { FlingHandler(decay) }
}

fun signatureLength(algorithm: JwsAlgorithm): Int {
    return when (algorithm) {
        JwsAlgorithm.ES256, JwsAlgorithm.ES256K -> 64
        JwsAlgorithm.ES384 -> 96
        // 132 is two halves of 66 bytes, the width of a P-521 coordinate.
        JwsAlgorithm.ES512 -> 132
        else -> throw JOSEException(
            unsupportedJwsAlgorithmMessage(
                algorithm,
                JwsAlgorithms.ALL_ECDSA as Set<*>
            )
        )
    }
}

fun Array<Any?>.toIterator() = MultiSourceIterator(this)

fun CircleImageView.loadCircleImage(imageUrl: String?) {
    var fragment: Fragment? = null
    if (imageUrl == null) {
        // A null URL clears the current image without starting a load.
        setImageDrawable(null)
    } else {
        val viewContext: Context = context
            ?: throw NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).")
        val lookup = com.bumptech.glide.a.a(viewContext).e
        val manager: ImageLoaderManager
        // Off the main thread, the application-wide manager is used, so the load is not tied to an
        // activity or fragment.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            manager = lookup.getApplicationManager(context.applicationContext)
        } else {
            if (context == null) {
                throw NullPointerException("Unable to obtain a request manager for a view without a Context")
            }
            val activity = RequestManagerLookup.findActivity(context)
            // If no activity is found from the context, the application manager is used. The same
            // happens for activities that are not a FragmentActivity.
            if (activity == null) {
                manager = lookup.getApplicationManager(context.applicationContext)
            } else if (activity is FragmentActivity) {
                val viewFragmentMap = lookup.viewFragmentMap
                // The shared map is cleared before it is filled and again after the walk, so no
                // view or fragment stays referenced between calls.
                viewFragmentMap.clear()
                @Suppress("UNCHECKED_CAST")
                RequestManagerLookup.collectViewFragments(
                    activity.supportFragmentManager.c.f() as List<Fragment>, viewFragmentMap
                )
                val content = activity.findViewById<View>(android.R.id.content)
                var current: View = this
                // Walk up the hierarchy until a view owned by a fragment is found
                while (current != content) {
                    fragment = viewFragmentMap.get(current) as Fragment?
                    if (fragment != null || current.parent !is View) {
                        break
                    }
                    current = current.parent as View
                }
                viewFragmentMap.clear()
                if (fragment != null) {
                    if (fragment.context == null) {
                        throw NullPointerException("You cannot start a load on a fragment before it is attached or after it is destroyed")
                    }
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        manager = lookup.getApplicationManager(fragment.context!!.applicationContext)
                    } else {
                        if (fragment.activity != null) {
                            lookup.activityRegistrar.register(fragment.activity)
                        }
                        val childFragmentManager = fragment.childFragmentManager
                        val fragmentContext = fragment.context!!
                        val glide = com.bumptech.glide.a.a(fragmentContext.applicationContext)
                        // Built from the fragment's own lifecycle, child fragment manager and
                        // visibility, so the request is scoped to that fragment.
                        manager = lookup.managerFactory.build(
                            fragmentContext, glide, fragment.lifecycle, childFragmentManager,
                            fragment.isVisible
                        )
                    }
                } else {
                    // With no owning fragment, the manager is scoped to the activity.
                    manager = lookup.getForActivity(activity)
                }
            } else {
                manager = lookup.getApplicationManager(context.applicationContext)
            }
        }
        val request = ImageRequest(manager.glide, manager, Drawable::class.java, manager.context).load(imageUrl)
        val baseOptions: BaseImageOptions = ImageOptions()
        // The same ARGB_8888 preference is set for both decode option keys.
        val decodeFormat = PixelFormatMode.PREFER_ARGB_8888
        SharedHelpers.requireNonNull(decodeFormat)
        val formatOptions = baseOptions.set(DecodeOptions.format, decodeFormat)
            .set(AnimatedDecodeOptions.format, decodeFormat) as ImageOptions
        request.ensureMutable()
        val configured = request.apply(formatOptions)
        MainThreadChecks.assertMainThread()
        val viewOptions: BaseImageOptions =
            if (!BaseImageOptions.isSet(configured.fields, 2048) && configured.transformationAllowed && scaleType != null) {
                when (scaleType) {
                    ImageView.ScaleType.CENTER_CROP ->
                        configured.clone().optionalTransform(ScaleStrategy.centerOutside, CenterCropTransform())
                    ImageView.ScaleType.CENTER_INSIDE ->
                        configured.clone().optionalTransform(ScaleStrategy.centerInside, CenterInsideTransform())
                            .also { it.scaleOnly = true }
                    ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_END ->
                        configured.clone().optionalTransform(ScaleStrategy.fitCenter, FitCenterTransform())
                            .also { it.scaleOnly = true }
                    ImageView.ScaleType.FIT_XY ->
                        configured.clone().optionalTransform(ScaleStrategy.centerInside, CenterInsideTransform())
                            .also { it.scaleOnly = true }
                    else -> configured
                }
            } else {
                configured
            }
        val transcodeClass: Class<*> = configured.transcodeClass
        val target: ViewImageTarget
        // A Bitmap result uses target kind 0 and any Drawable subtype uses kind 1. Any other class
        // throws.
        if (Bitmap::class.java == transcodeClass) {
            target = ViewImageTarget(this, 0)
        } else {
            if (!Drawable::class.java.isAssignableFrom(transcodeClass)) {
                throw IllegalArgumentException(
                    "Unhandled class: $transcodeClass, try .as*(Class).transcode(ResourceTranscoder)"
                )
            }
            target = ViewImageTarget(this, 1)
        }
        configured.into(target, viewOptions)
    }
}

/**
 * Casts the same way as findRecords, then resets with null.
 */
fun resetStore(store: RecordStore) {
    (store as RecordStoreImpl).reset(null)
}
fun View.setSafeClickListener(logger: TaggedLogger, name: String, onClick: () -> Unit) {
    // Uses a 1000 ms click delay; the touch delay stays at 10 ms.
    setSafeOnClickListener(logger, name, 1000L, onClick)
}

