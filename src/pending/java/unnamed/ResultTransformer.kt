package unnamed

import com.stripe.android.payments.paymentlauncher.InternalPaymentResult
import com.stripe.android.payments.paymentlauncher.PaymentLauncherUtilsKt

class ResultTransformer(@JvmField val mode: Int, @JvmField val block: Function1<Any?, Any?>) :
    Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? = when (mode) {
        0 -> PaymentLauncherUtilsKt.b(block, o as InternalPaymentResult)
        else -> {
            val error = o as Throwable
            // The copy is kept only if it preserves the original message; any failure yields null
            runCatching {
                val copy = block.invoke(error) as Throwable
                // With original message "x", a copy with message "x" is kept. A copy whose message
                // equals the original's toString is also kept.
                if (error.message != copy.message && copy.message != error.toString()) null else copy
            }.getOrNull()
        }
    }
}
