package com.taxikey.passenger.presentation.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.rxkotlin.addTo
import com.taxikey.bratislava.abc.R
import unnamed.ActivityMainBinding
import unnamed.BaseRxFragment
import unnamed.MainMenuAction
import unnamed.MainPresenter
import unnamed.MainRouter
import unnamed.MenuItem
import unnamed.MultiItemAdapter
import unnamed.SwitchLambda
import unnamed.TaggedLogger
import unnamed.UserRepositoryImpl
import unnamed.followUser

/** The main activity: the drawer menu around the container of the main screens. */
class MainActivity : AppCompatActivity() {
    val logger = TaggedLogger("MainActivity")
    val binding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    /** Short id of the activity, shown in its presenter's logger tag. */
    val presenterHost: String
        get() = Integer.toHexString(System.identityHashCode(this))

    private val mainPresenter by lazy { MainMenuAction(this, 9)() as MainPresenter }

    fun getPresenter(): MainPresenter = mainPresenter

    /** The settings repository the Driver menu entry reads (the one the presenter fetches with). */
    val configRepositoryLazy get() = mainPresenter.configRepositoryLazy

    /** The drawer menu's rows. */
    val menuAdapter = MultiItemAdapter(1)

    // The drawer menu's items, in the order MainMenuAction lists them (id 6); each is built by
    // MainMenuAction from its id.
    val splashHelperLazy = menuItem(5)
    val drawerHelperLazy = menuItem(14)
    val upgradeHelperLazy = menuItem(8)
    val memberHelperLazy = menuItem(12)
    val profileHelperLazy = menuItem(1)
    val tripHelperLazy = menuItem(19)
    val paymentHelperLazy = menuItem(3)
    val promoHelperLazy = menuItem(21) // any id without its own branch builds the website item

    private fun menuItem(id: Int) = lazy { MainMenuAction(this, id)() as MenuItem }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        setContentView(binding.root)
        // The screens' up arrow (Navigation.findNavController(view).navigateUp()) goes back as Back does; false with nothing to go back to.
        Navigation.setViewNavController(binding.root, object : NavController(this@MainActivity) {
            override fun navigateUp() = supportFragmentManager.popBackStackImmediate()
        })
        binding.navigationMenu.recyclerMenu.layoutManager = LinearLayoutManager(this)
        binding.navigationMenu.recyclerMenu.adapter = menuAdapter
        @Suppress("UNCHECKED_CAST")
        menuAdapter.items = MainMenuAction(this, 6)() as List<Any>
        binding.navigationMenu.cardProfile.setOnClickListener { MainMenuAction(this, 15)() }
        // The upgrade entry, shown when the settings recommend an upgrade (MainRouter.openMenu), opens the store page.
        binding.navigationMenu.menuItemUpgrade.setOnClickListener { MainMenuAction(this, 16)() }
        // The main screen is the map.
        if (savedInstanceState == null) MainRouter().navigateToMap(null)
    }

    override fun onStart() {
        super.onStart()
        mainPresenter.onStart()
        // Fetches the settings (the state binding that will start it waits in MainPresenter.2.kt).
        mainPresenter.subscribe()
        // The nav header shows the user's name, or the phone number when no name is set: the stored
        // user, the server's, then each user stored later (a saved profile).
        UserRepositoryImpl().followUser()
            .subscribe({ SwitchLambda(this, 0).onUserDetails(it) }, { logger.error("loadUser", it) })
            .addTo(mainPresenter.disposables)
    }

    override fun onStop() {
        mainPresenter.onStop()
        super.onStop()
    }

    /** Back on a screen shown for its result (BaseRxFragment, off the back stack) closes that screen without a result. */
    @Deprecated("Back of the screens shown for a result")
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(R.id.container) as? BaseRxFragment)?.complete() ?: super.onBackPressed()
    }

    /** The drawer cannot be swiped open, as on screens that have their own back navigation. */
    fun lockDrawer() {
        binding.menuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    fun closeMenu() {
        binding.menuDrawer.closeDrawer(GravityCompat.START)
    }

    companion object {
        lateinit var instance: MainActivity
    }
}
