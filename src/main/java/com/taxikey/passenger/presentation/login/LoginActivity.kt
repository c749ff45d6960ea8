package com.taxikey.passenger.presentation.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import unnamed.ActivityRootBinding
import unnamed.AppPreferences
import unnamed.LoginRouterImpl
import unnamed.LoginPresenter
import unnamed.TaggedLogger

/** The login activity: its presenter shows the phone-number screen on each start. */
class LoginActivity : AppCompatActivity() {
    val logger = TaggedLogger("LoginActivity")
    val binding by lazy { ActivityRootBinding.inflate(layoutInflater) }
    private val presenter by lazy { LoginPresenter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        setContentView(binding.root)
        // A stored token means a logged-in user: the main screen opens instead.
        if (AppPreferences.getString("TOKEN") != null) {
            LoginRouterImpl().navigateToMainActivity()
        }
    }

    override fun onStart() {
        super.onStart()
        if (!isFinishing) presenter.onStart()
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    companion object {
        lateinit var activity: LoginActivity
    }
}
