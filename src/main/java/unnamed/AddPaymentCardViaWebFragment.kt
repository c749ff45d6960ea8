/*
 * Shows a web page loaded from a URL taken from the fragment's arguments, under a title for adding
 * a new card. onCreateView inflates the layout and builds the binding from the app bar and web
 * view, and onViewCreated, which runs after it, depends on that binding to set the title, wire the
 * back button, and configure and load the web view. Subscriptions are ended in onPause.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.taxikey.bratislava.abc.R

class AddPaymentCardViaWebFragment : BaseRxFragment("AddPaymentCardViaWebFragment"), PaymentCardWebContract {
    /**
     * URL loaded into the web view as the last step of onViewCreated, read through
     * ArgumentDelegate.
     */
    private val setupUrl: String by ArgumentDelegate(19)
    /**
     * Assigned only in onCreateView, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutBinding
    val errorHandler by LazyFactory.lazy(FragmentCallback(this, 1))
    companion object {}
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(layoutInflater, viewGroup, bundle)
        val inflate = layoutInflater.inflate(R.layout.fragment_add_payment_card_via_url, viewGroup, false)
        // The app bar is looked up first; if it or the web view is absent, a NullPointerException
        // naming the missing view's resource name is thrown instead of returning a view.
        val view = ViewLookup.findChildViewById<View>(R.id.appbar, inflate)
        if (view != null) {
            val bind = LayoutBinding.bind(view)
            val view2 = ViewLookup.findChildViewById<WebView>(R.id.paymentView, inflate)
            if (view2 != null) {
                // The cast assumes the layout's root is a FrameLayout; the binding keeps that
                // root, the app bar's binding and the web view.
                val inflate7 = inflate as FrameLayout
                binding = LayoutBinding(inflate7, bind, view2, 0)
                return inflate7
            }
            val resourceName: String = inflate.getResources().getResourceName(R.id.paymentView)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        } else {
            val resourceName: String = inflate.getResources().getResourceName(R.id.appbar)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }
    override fun onPause() {
        // Subscriptions are ended here, before the superclass's own pause handling runs.
        unsubscribe()
        super.onPause()
    }
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        ((binding.primaryView as LayoutBinding).secondaryView as AppCompatTextView).text = getString(R.string.screen_new_card_title)
        val btnBack = (binding.primaryView as LayoutBinding).primaryView as AppCompatImageView
        // The back button uses AppUtils' tracked listener, tagged with logTag and "back".
        AppUtils.setTrackedClickListener(btnBack, logTag, "back", 0L, FragmentCallback(this, 0), 12)
        (binding.secondaryView as WebView).webViewClient = PaymentWebViewClient(PaymentCallback(this, 0), PaymentCallback(this, 1))
        (binding.secondaryView as WebView).settings.setSupportZoom(true)
        (binding.secondaryView as WebView).settings.builtInZoomControls = true
        (binding.secondaryView as WebView).settings.javaScriptEnabled = true
        (binding.secondaryView as WebView).loadUrl(setupUrl)
    }
}
