/*
 * Keeps the app's latest device location, fed by the fused location provider and by the platform
 * LocationManager's GPS and network providers. It tells subscribers of locationUpdates about each
 * change. checkLocation is the polling entry point: it restarts updates when none were requested
 * within the hour or the accepted fix is over five minutes old, and otherwise may take a
 * last-known location. Every fix passes through setLocation, which takes only strictly newer fix
 * times. Every notification path stops all updates once no observers remain.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import androidx.core.content.ContextCompat

object LocationService : LocationCallback(), LocationListener {
    val logger = TaggedLogger("LocationService")
    val locationManager: LocationManager by lazy { ApplicationViewCreator.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager }
    private val fusedLocationClient: FusedLocationProviderClient by lazy { LocationServices.getFusedLocationProviderClient(ApplicationViewCreator.getApplication()) }
    /**
     * A BehaviorSubject gives the latest Unit to new subscribers; whether it has observers decides
     * if updates keep running.
     */
    private val locationSubject = BehaviorSubject.create<Unit>()
    private var locationDisposable: Disposable? = null
    /**
     * Fused request with a 3000 ms interval, high accuracy and fine granularity.
     */
    private val locationRequest = LocationRequest.Builder(3000)
        .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
        .setGranularity(Granularity.GRANULARITY_FINE)
        .build()

    /**
     * Last fused availability that was reported; only a change in it causes a notification.
     */
    private var isLocationAvailable = false
    private var isRequesting = false
    /**
     * The now() time when a fix was last accepted, not the fix's own time; 0 until the first fix.
     */
    private var lastLocationTime = 0L
    var lastLocation: Location? = null

    /**
     * Time of the last completed startUpdates; null forces a restart on the next check.
     */
    private var lastRequestTime: Long? = null

    // Read by the map's presenter, which starts the location timer once for the app, and by the
    // X-Location request header.
    const val TAG = "LocationService"
    @JvmField var started = false
    @JvmField var timerSubscription: Disposable? = null
    val locationUpdates: Observable<Unit> get() = locationSubject
    /**
     * Wraps the manager that is already resolved, so reading this property forces the lazy lookup
     * at once.
     */
    val locationManagerLazy: Lazy<LocationManager> get() = lazyOf(locationManager)

    fun checkLocation() {
        val t = now()
        // Clearing lastRequestTime makes the first check after permission is granted call
        // startUpdates.
        if (!hasLocationPermission()) {
            logger.verbose("check: denied")
            lastRequestTime = null
            return
        }

        // Null counts as 0, so the first check always starts updates; after that it restarts them
        // if the last request is over an hour old.
        if ((lastRequestTime ?: 0) < t - 60L * 60 * 1000) {
            logger.verbose("check: not requested")
            startUpdates()
            return
        }

        // An accepted fix older than 300 000 ms also restarts updates.
        val lastLocationTimeout = t - 5 * 60 * 1000
        if (lastLocationTime < lastLocationTimeout) {
            logger.verbose("check: location older than 300s")
            startUpdates()
            return
        }

        // A fix accepted under 20 s ago needs nothing more.
        if (lastLocationTime >= t - 20000) {
            return
        }
        logger.verbose("check: location older than ${20}s")

        // the network location is only used as a fallback while the last fix is recent enough
        val location = locationManager.run {
            // Only reached when the last fix is 20–300 s old. For example, at 40 s with no GPS fix
            // the network fix is used; at 60 s the result is null.
            getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: if (lastLocationTime > t - 55_000) getLastKnownLocation(LocationManager.NETWORK_PROVIDER) else null
        }

        if (location == null) {
            logger.warn("location unavailable")
            return
        }

        // The fix is only pushed while someone listens; with no listeners every provider is
        // stopped.
        if (locationSubject.hasObservers()) {
            setLocation(location, t)
        } else {
            stopUpdates()
        }
    }

    /**
     * Only ACCESS_FINE_LOCATION is checked, so a grant of coarse location alone counts as denied.
     */
    fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            ApplicationViewCreator.getApplication(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Completes only when fine location ends up granted; every other path errors with a bare
     * Throwable. With location off and permission already denied, the system location settings
     * open instead of a dialog.
     */
    fun requestPermission(
        activity: Activity,
        locationDisabled: Boolean,
        permissionDenied: Boolean
    ): Completable {
        return if (locationDisabled && permissionDenied) {
            logger.info("requestPermission navigateToLocationSettings")
            startActivitySafely(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            Completable.error(Throwable())
        } else {
            logger.info("requestPermission showDialog")
            Observable.just(PermissionHelper.TRIGGER)
                .compose(
                    PermissionTransformer(
                        PermissionHelper(activity),
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                    )
                )
                .flatMapCompletable {
                    // first marks the grant; second is checked together with
                    // shouldShowRequestPermissionRationale to choose how to fail.
                    if (it.first) {
                        Completable.complete()
                    } else {
                        if (!it.second && activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            Completable.error(Throwable())
                        } else if (locationDisabled) {
                            startActivitySafely(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                            Completable.error(Throwable())
                        } else {
                            Completable.error(Throwable())
                        }
                    }
                }
        }
    }

    /**
     * Signals subscribers, or stops every update source when none remain; updates end this way
     * once all subscribers leave.
     */
    private fun notifyLocationChanged() {
        if (locationSubject.hasObservers()) {
            locationSubject.onNext(Unit)
        } else {
            stopUpdates()
        }
    }

    /**
     * Accepts l only if its own fix time is later than the current lastLocation's (0 when there is
     * none), and records t as the acceptance time. Older fixes are only logged.
     */
    private fun setLocation(l: Location, t: Long) {
        if (l.time > (lastLocation?.time ?: 0L)) {
            logger.verbose("setLocation ${formatLocation(l)}")
            if (lastLocation == null) {
                logger.info("first location: $l")
            }
            lastLocation = l
            lastLocationTime = t
            notifyLocationChanged()
        } else if (l.time < (lastLocation?.time ?: 0L)) {
            logger.verbose("setLocation older than current ${formatLocation(l)}")
        } else {
            // Equal fix time: a repeat. For example, the same fix seen 45 000 ms after acceptance
            // is logged as a warning, and one seen at 10 000 ms as verbose.
            val dt = t - lastLocationTime
            if (dt < 30 * 1000) {
                logger.verbose("setLocation repeated after ${formatDuration(dt)} ${formatLocation(l)}")
            } else {
                logger.warn("setLocation repeated after ${formatDuration(dt)} ${formatLocation(l)}")
            }
        }
    }

    /**
     * The previous fused registration is removed first, so this callback is not registered twice.
     * GPS is asked every 10 s and network every 60 s, with no minimum distance.
     */
    private fun startUpdates() {
        logger.verbose("startUpdates")
        try {
            logger.debug("startFusedLocationClient")
            fusedLocationClient.removeLocationUpdates(this)
            fusedLocationClient.requestLocationUpdates(locationRequest, this, Looper.getMainLooper())
            logger.debug("startLocationManager")
            try {
                locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    10_000,
                    0f,
                    this
                )
            } catch (e: IllegalArgumentException) {
                // A missing provider only gets logged, and the remaining registrations still go
                // ahead.
                logger.error(e)
            }
            try {
                locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    60_000,
                    0f,
                    this
                )
            } catch (e: IllegalArgumentException) {
                logger.error(e)
            }
            // Only set when no SecurityException escaped, so a failed start is retried on the next
            // check.
            lastRequestTime = now()
        } catch (e: SecurityException) {
            logger.error(e)
        }
    }

    /**
     * lastRequestTime is left as it is, so checkLocation starts updates again only after an hour,
     * or sooner once the accepted fix is over five minutes old.
     */
    private fun stopUpdates() {
        logger.info("stop")
        isRequesting = false
        fusedLocationClient.removeLocationUpdates(this@LocationService)
        locationManager.removeUpdates(this@LocationService)
        locationDisposable?.dispose()
    }

    override fun onLocationAvailability(availability: LocationAvailability){
        val newAvailability = availability.isLocationAvailable
        if (newAvailability != isLocationAvailable) {
            logger.info("onLocationAvailability $newAvailability")
            isLocationAvailable = newAvailability
            notifyLocationChanged()
        }
    }

    /**
     * Throttles platform fixes: any fix is dropped within 20 s of the last acceptance, and a
     * network fix within 60 s. For example, at 30 s a network fix is dropped but a GPS fix goes
     * through.
     */
    override fun onLocationChanged(l: Location) {
        logger.verbose("onLocationChanged ${formatLocation(l)}")

        val t = now()
        if (t - lastLocationTime < 20000) {
            return
        }
        if (t - lastLocationTime < 60000 && l.provider == LocationManager.NETWORK_PROVIDER) {
            return
        }
        setLocation(l, t)
    }

    /**
     * Fused results skip the time throttle and go straight to setLocation.
     */
    override fun onLocationResult(result: LocationResult) {
        result.lastLocation?.let { l ->
            logger.verbose("onLocationResult ${formatLocation(l)}")
            val t = now()
            setLocation(l, t)
        }
    }

    /**
     * Provider changes only notify; they stop requests only when no observers are left.
     */
    override fun onProviderDisabled(provider: String) {
        logger.debug("onProviderDisabled provider:$provider")
        notifyLocationChanged()
    }

    override fun onProviderEnabled(provider: String) {
        logger.debug("onProviderEnabled provider:$provider")
        notifyLocationChanged()
    }

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        logger.verbose("onStatusChanged provider:$provider,status:$status,extras:$extras")
    }
}
