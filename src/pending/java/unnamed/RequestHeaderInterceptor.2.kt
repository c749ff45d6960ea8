package unnamed

// The part of RequestHeaderInterceptor.intercept that cannot compile yet: the X-Location header reads
// LocationService.lastLocation, which is private in LocationService, and LocationService itself waits in
// src/pending (its fused-location and permission helpers are missing). It goes back after the
// requestBuilder.addHeader("X-Bundle", ...) line when LocationService compiles and exposes it.

        // The location header is added only once a last location is known.
        LocationService.lastLocation?.let { loc ->
            requestBuilder.addHeader("X-Location", "${loc.latitude},${loc.longitude}")
        }
