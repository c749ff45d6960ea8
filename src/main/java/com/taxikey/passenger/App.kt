package com.taxikey.passenger

import android.app.Application
import android.net.ConnectivityManager
import androidx.lifecycle.ProcessLifecycleOwner
import io.reactivex.plugins.RxJavaPlugins
import unnamed.AppCrashHandler
import unnamed.AppLifecycleObserver
import unnamed.AppProviders
import unnamed.NetworkMonitor
import unnamed.SwitchLambda
import unnamed.TaggedLogger

/**
 * The application: keeps the instance the app's services read, handles uncaught exceptions (also
 * those of Rx, SwitchLambda kind 18), follows the app in the foreground (AppLifecycleObserver) and
 * the network (NetworkMonitor).
 */
class App : Application() {
    private val logger = TaggedLogger("App")
    private var systemHandler: Thread.UncaughtExceptionHandler? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        systemHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(AppCrashHandler(this))
        RxJavaPlugins.setErrorHandler { SwitchLambda(this, 18)(it) }
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver)
        (AppProviders.connectivityProvider() as ConnectivityManager).registerDefaultNetworkCallback(NetworkMonitor)
    }

    /** Logs the exception, then hands it to the system's handler, which ends the process. */
    fun handleUncaughtException(thread: Thread, e: Throwable?) {
        logger.error("uncaught exception on ${thread.name}", e)
        if (e != null) systemHandler?.uncaughtException(thread, e)
    }

    companion object {
        @JvmStatic
        lateinit var instance: App

        val application: App
            get() = instance

        val applicationId: String
            get() = instance.packageName

        /** This build is the passenger app, which sends its company id with each request. */
        const val isPassengerApp = true
    }
}
