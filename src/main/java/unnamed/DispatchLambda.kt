/*
 * Runs one of several fixed UI or subscription actions chosen by kind. first and second are
 * untyped arguments that each branch casts to the types it expects. invoke, the Function0 entry
 * point, runs dispatch and returns Unit.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo

import androidx.appcompat.widget.AppCompatImageView

import com.taxikey.bratislava.abc.R

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import java.io.File

import kotlin.jvm.internal.Intrinsics

class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : LambdaBase(0), Function0<Any?> {


    fun dispatch() {
        when (kind) {
            19 -> { first as MapScreen
                second as CountryItem
                    first.onClick.invoke(second)
            }
            23 -> {
                val fragment = first as MapFragment
                val observable = second as Observable<*>
                val disposable: Disposable = observable.subscribeSafely(onSuccess = MapFragmentAction(fragment, 1))
                // addTo returns the same disposable, so updatesDisposable and the fragment's
                // disposables hold one subscription.
                fragment.updatesDisposable = disposable.addTo(fragment.disposables)
            }
            // A null first hides btnContinue; otherwise first is passed to setText(Int) as a
            // string resource, and the button is shown.
            24 -> { first as Int?

                if (first == null) {
                    second as MapFragment
                    second.binding.btnContinue.hide()
                } else {
                    second as MapFragment
                    second.binding.btnContinue.setText(first)
                    second.binding.btnContinue.show()
                }
            }
            25 -> { first as MapFragment

                    first.binding.filtersLayout.btnFilters.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_button_filters, 0, 0, 0)
                // Null and empty lists both show screen_order_more; otherwise the count is shown,
                // so three filters give 3x.
                second as List<*>?
                    if (second.isNullOrEmpty()) {
                        first.binding.filtersLayout.btnFilters.setText(R.string.screen_order_more)
                    } else {
                        val count = second.size
                        first.binding.filtersLayout.btnFilters.text = "${count}x"
                    }
            }
            26 -> {
                val single = first as Single<*>
                val fragment = second as MapFragment
                single.subscribeSafely(onSuccess = MapFragmentAction(fragment, 2))
                    .addTo(fragment.disposables)
            }
            27 -> {
                val completable = first as Completable
                val fragment = second as MapFragment
                completable.subscribeSafely(onComplete = MapFragmentCallback(fragment, 24))
                    .addTo(fragment.disposables)
            }
            else -> { first as OrderMapPresenter
                // Any kind not matched above lands here, so an unexpected kind fails at these
                // casts with ClassCastException.
                second as PaymentMethod3
                    first.onPaymentMethodSelected(second)
            }
        }
    }

    override fun invoke(): Any? {
        // The when has only an else branch, so every kind goes through dispatch.
        return when (kind) {
            else -> {
                dispatch()
                Unit
            }
        }
    }
}
