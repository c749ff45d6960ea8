/*
 * Serves as menu-item factory and click handler in one zero-argument function whose result depends
 * entirely on actionId. Some ids build a MenuItem carrying another MainMenuAction with a paired
 * id, which performs that item's action when invoked. Action ids return Unit after calling,
 * opening a link, closing the drawer, showing a fragment or starting payment. Ids 6, 9 and 10
 * return objects instead, so callers cast the Any? by the id they used.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.view.Gravity
import androidx.fragment.app.FragmentManager
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.presentation.main.MainActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * Builds the main menu items and runs their actions, chosen by [actionId].
 */
class MainMenuAction(
        val activity: MainActivity,
        val actionId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Paired ids traced from the branches: 1 to 0 for call, 3 to 2 driver, 5 to 4 taxi, 8 to 7
        // payment, 12 to 11 invitation, 14 to 13 rides, 19 to 18 support; every unlisted id,
        // negatives included, falls to else and builds the website item using 20.
        return when(actionId) {
            1 -> MenuItem(R.drawable.ic_menu_call, R.string.menu_call, MainMenuAction(activity, 0))
            3 -> MenuItem(R.drawable.ic_menu_driver, R.string.menu_driver, MainMenuAction(activity, 2))
            5 -> MenuItem(R.drawable.ic_menu_taxi, R.string.menu_order_taxi, MainMenuAction(activity, 4))
            8 -> MenuItem(R.drawable.ic_menu_card, R.string.menu_payment, MainMenuAction(activity, 7))
            12 -> MenuItem(R.drawable.ic_menu_invitation, R.string.menu_invitation, MainMenuAction(activity, 11))
            14 -> MenuItem(R.drawable.ic_menu_history, R.string.menu_rides, MainMenuAction(activity, 13))
            19 -> MenuItem(R.drawable.ic_menu_support, R.string.menu_support, MainMenuAction(activity, 18))
            // Closes the start drawer with animation off; the taxi item does nothing more.
            4 -> {
                activity.binding.menuDrawer.closeDrawer(Gravity.START, false)
                Unit
            }

            // Reads the call number via the presenter's config repository and skips the call when
            // it is null; both casts need those concrete types or they throw.
            0 -> {
                val presenter = activity.getPresenter()
                val number = (presenter.configRepositoryLazy.value as ConfigRepositoryImpl).getConfig().getCallNumber()
                if (number != null) {
                    (presenter.getNavigator() as MainNavigator).callPhone(number)
                }
                Unit
            }

            2 -> {
                // Unlike branch 0, config comes from the activity's own repository; a null URL
                // does nothing, otherwise a VIEW intent opens it.
                val url = (activity.configRepositoryLazy.value as ConfigRepositoryImpl).getConfig().getDriverUrl()
                if (url != null) {
                    activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                }
                Unit
            }

            17 -> {
                activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://rides.example")))
                Unit
            }

            20 -> {
                val string = AppPreferences.getPrefs().getString("WEBSITE_URL", null)
                // A missing WEBSITE_URL preference falls back to the same fixed address branch 17
                // opens.
                val url = string ?: "https://rides.example"
                activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                Unit
            }

            11 -> {
                Logger.logDefault((activity.getPresenter().getNavigator() as MainNavigator).logger,
                        "navigateToInvite", null, arrayOf<Any>(), 6)
                // Only the invite branch also sends a crash-reporter event, with an empty Bundle;
                // menu closing and the fragment manager come from CurrentActivity.get(), not from
                // activity.
                CrashReporter.logEvent("navigate_invite", android.os.Bundle())
                CurrentActivity.get().closeMenu()
                val fragment = InviteFragment()
                val supportFragmentManager: FragmentManager = CurrentActivity.get().supportFragmentManager
                FragmentNavigation.show(supportFragmentManager, fragment)
                Unit
            }

            // Rides; it comes before the list of waiting entries below, which still names 13.
            13 -> {
                // Same log, close and show order as invite, without the event; 15 and 18 repeat it
                // for profile and help.
                Logger.logDefault((activity.getPresenter().getNavigator() as MainNavigator).logger,
                        "navigateToRides", null, arrayOf<Any>(), 6)
                CurrentActivity.get().closeMenu()
                val supportFragmentManager: FragmentManager = CurrentActivity.get().supportFragmentManager
                FragmentNavigation.show(supportFragmentManager, RidesFragment())
                Unit
            }

            15 -> {
                Logger.logDefault((activity.getPresenter().getNavigator() as MainNavigator).logger,
                        "navigateToProfile", null, arrayOf<Any>(), 6)
                CurrentActivity.get().closeMenu()
                val supportFragmentManager: FragmentManager = CurrentActivity.get().supportFragmentManager
                FragmentNavigation.show(supportFragmentManager, ProfileFragment())
                Unit
            }

            // Reading each value creates any helper not yet created, in listed order, before the
            // eight-item list is returned.
            6 -> listOf(
                    activity.splashHelperLazy.value,
                    activity.drawerHelperLazy.value,
                    activity.upgradeHelperLazy.value,
                    activity.memberHelperLazy.value,
                    activity.profileHelperLazy.value,
                    activity.tripHelperLazy.value,
                    activity.paymentHelperLazy.value,
                    activity.promoHelperLazy.value
            )

            18 -> {
                Logger.logDefault((activity.getPresenter().getNavigator() as MainNavigator).logger,
                        "navigateToHelp", null, arrayOf<Any>(), 6)
                CurrentActivity.get().closeMenu()
                val supportFragmentManager: FragmentManager = CurrentActivity.get().supportFragmentManager
                FragmentNavigation.show(supportFragmentManager, HelpFragment())
                Unit
            }

            16 -> {
                AppLauncher.launch(activity)
                Unit
            }

            // Branches 10 and 9 construct a new object on each call; nothing is cached between
            // invocations.
            10 -> MainActivityComponent(activity)

            7 -> {
                val presenter = activity.getPresenter()
                // Keeps the payment subscription in the presenter's CompositeDisposable, so
                // disposing that composite cancels it.
                RxUtils.subscribeDefault(
                        PaymentFlow.start(
                                presenter.getNavigator(),
                                (presenter.accountRepositoryLazy.value as AccountRepositoryImpl).getAccount(),
                                false
                        ),
                        null, null, null, null, null, 63
                ).addTo(presenter.disposables as CompositeDisposable)
                Unit
            }

            9 -> MainPresenter(activity)

            else -> MenuItem(R.drawable.ic_menu_website, R.string.menu_website, MainMenuAction(activity, 20))
        }
    }
}
