package unnamed

// The kinds of ActionFunction that do not compile yet: 0 (rejectArgument, which the first commit
// lacks) and the location permission's (AppLogger.debug is called with a tag where the build's takes
// a logger). Each goes back into the when of ActionFunction.kt, in place of the line that throws,
// with the imports of android.app.Activity and io.reactivex.Completable.

            0 -> {
                // Branch 0 never returns normally.
                rejectArgument(it)
                throw NullPointerException()
            }
            else -> {
                // If permission is already granted, this completes at once. Otherwise it requests
                // permission when flag is set, and fails when flag is not set.
                val granted = it as Boolean
                AppLogger.debug(LocationService.TAG, "requestPermission flatMapCompletable $granted")
                if (LocationService.hasLocationPermission()) {
                    return Completable.complete()
                }
                return if (this.flag) LocationService.requestPermission(
                    this.target as Activity, true, true
                ) else Completable.error(Throwable())
            }
