package com.taxikey.passenger.presentation.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import unnamed.ActivityMainBinding
import unnamed.TaggedLogger

/** The main activity: the drawer menu around the container of the main screens. */
class MainActivity : AppCompatActivity() {
    val logger = TaggedLogger("MainActivity")
    val binding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    /** Short id of the activity, shown in its presenter's logger tag. */
    val presenterHost: String
        get() = Integer.toHexString(System.identityHashCode(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        setContentView(binding.root)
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
