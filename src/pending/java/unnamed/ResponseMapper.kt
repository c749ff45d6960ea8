/*
 * Turns session data into a SessionModel inside a completed Single. The company fragment becomes a
 * Company with optional bounds and location. Ride, user and settings fragments are converted by
 * their own helpers.
 */
package unnamed

import io.reactivex.Single

object ResponseMapper:Function1<SessionData, Single<SessionModel>> {
    override fun invoke(data: SessionData): Single<SessionModel> {
        // Company, bounds and location stay null when their fragments are absent.
        return SessionModel(
            data.company?.companyFragment?.let { entity ->
                Company(
                    entity.id,
                    entity.name,
                    entity.address,
                    entity.phone,
                    entity.bounds2?.boundsFragment?.let { bounds ->
                        Bounds(
                            bounds.horizontal_margin,
                            bounds.min_latitude,
                            bounds.max_latitude,
                            bounds.min_longitude
                        )
                    },
                    entity.location?.point?.let { point -> GeoPoint(point.x, point.y) },
                    entity.deviceRegisterEnabled
                )
            },
            data.order?.rideFragment.ride(),
            data.user?.fragment.user(),
            data.settings.fragment.globalSettings()
        ).also {
            // Runs while invoke builds the model, so a non-null token is saved even if no one
            // subscribes to the Single.
            data.token?.let(AppPreferences::setApiToken)
        }.let { Single.just(it) }
    }
}
