/*
 * Checks which screen the launcher opens, depending on whether an API token is stored. With
 * nothing stored, its only fragment is the phone login fragment, and the login button shows as
 * disabled. With a token stored under "TOKEN" before launch, the launcher finishes and starts
 * MainActivity. Each test gets its own backend.
 */
package com.taxikey.passenger

import com.taxikey.passenger.presentation.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.StubServer
import unnamed.AppPreferences
import unnamed.LoginPhoneFragment

/** The program's start: the manifest's launcher decides between the login and the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * JUnit makes a new instance for each test, so each test starts a new backend, which stop()
     * ends.
     */
    private val server: StubServer = StartApp.startBackend()

    @After
    fun stop() = server.stop()

    @Test
    fun freshInstallOpensPhoneLoginScreen() {
        val activity = StartApp.launch()
        val fragment = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.single()
        assertTrue(fragment is LoginPhoneFragment)
        assertTrue(StartApp.screen(activity).contains("#btnLogin \"Log in\" (disabled)"))
    }

    @Test
    fun storedTokenOpensMainScreen() {
        // Stored before launch so the launcher finds it when it starts.
        AppPreferences.putString("TOKEN", "token-1")
        val activity = StartApp.launch()
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
