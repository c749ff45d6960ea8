/*
 * Performs navigation on the activity held by MainActivity.Companion.instance: dialing, chat, map,
 * login, the side drawer and payment-method choice. Screens get their inputs through argsOf
 * bundles and are shown through FragmentUtils. The map and payment screens lock the drawer first.
 * The payment screen is shown through ResultFragment, so the caller gets a Maybe to wait on for
 * its outcome.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import androidx.core.view.GravityCompat
import com.taxikey.passenger.presentation.login.LoginActivity
import com.taxikey.passenger.presentation.main.MainActivity
import io.reactivex.Maybe

class MainRouter : RequestHandle {
    val logger = TaggedLogger("MainRouter")

    fun dialPhone(phone: String) {
        logger.info("callPhone", mapOf("phone" to phone))
        // A "+" is put before the number, so phone 4912345 gives tel:+4912345. ACTION_DIAL only
        // opens the dialer with it and does not place the call.
        val uri = Uri.parse("tel:+$phone")
        val intent = Intent(Intent.ACTION_DIAL, uri)
        MainActivity.Companion.instance.startActivity(intent)
    }

    fun openChat(order: Ride) {
        logger.info("navigateToChat")
        val fragment = ChatFragment().apply {
            arguments = argsOf("order" to order)
        }
        MainActivity.Companion.instance.let { FragmentUtils.addFragment(it.supportFragmentManager, fragment) }
    }

    fun navigateToMap(order: Ride?) {
        logger.info("navigateToMap order:$order")
        MainActivity.Companion.instance.let {
            it.lockDrawer()
            val fragment = MapFragment().apply {
                arguments = argsOf("order" to order)
            }
            FragmentUtils.replaceFragment(it.supportFragmentManager, fragment)
        }
    }

    fun navigateToLogin() {
        logger.info("navigateToLogin")
        FirebaseHelper.logEvent2("navigate_login", null)
        // All stored preferences are cleared before LoginActivity starts, and finish ends the main
        // activity so that back does not return to it.
        AppPreferences.getPrefs().edit().clear().apply()
        MainActivity.Companion.instance.let { activity ->
            activity.logger.info("start LoginActivity")
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            activity.finish()
        }
    }

    fun openMenu() {
        logger.info("openMenu")
        MainActivity.Companion.instance.let { activity ->
            activity.logger.debug("openMenu")
            // Both upgrade entries are shown only when the current settings recommend an upgrade,
            // and they are recomputed each time the drawer opens.
            val s = activity.settings.value.current()
            AppUtils.setVisible(activity.binding.navigationMenu.menuItemUpgrade, s.upgradeRecommended())
            AppUtils.setVisible(activity.binding.navigationMenu.imgMenuIcon, s.upgradeRecommended())
            activity.binding.menuDrawer.openDrawer(GravityCompat.START)
        }
    }

    fun navigateToPaymentMethods(
            paymentMethod: PaymentMethod3?,
            onlyCards: Boolean,
            autoselect: Boolean
    ): Maybe<*> {
        logger.info("navigateToPaymentMethods $paymentMethod,onlyCards:$onlyCards")
        return MainActivity.Companion.instance.let {
            it.lockDrawer()
            val fragment = PaymentMethodsFragment().apply {
                arguments = argsOf("paymentMethod" to paymentMethod, "onlyCards" to onlyCards, "autoselect" to autoselect)
            }
            // The returned Maybe comes from ResultFragment.showForResult, so what it emits is
            // whatever the payment screen reports back.
            ResultFragment.Companion.showForResult(it, fragment)
        }
    }
}
