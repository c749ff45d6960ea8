package unnamed

// The mappers of RideResponseMapper's companion that wait for their payload types: the order query's
// (MaybeRequestData) and the pay mutation's (the orderPay of OrderPayData, whose order is OrderData3 with
// the order fragment). They go back into the companion of RideResponseMapper.kt once those compile.

        /**
         * Any error in the payload is ignored; a missing ride completes empty rather than failing.
         */
        val maybeRideMapper = RideResponseMapper { any ->
            any as MaybeRequestData
            val ride = toOrder(any.rideData?.ride)
            if (ride == null) Maybe.empty() else Maybe.just(ride)
        }
        /**
         * Three outcomes: a ride succeeds even if an error is also set, an error without a ride
         * fails, and neither gives an empty Maybe.
         */
        val singleRideMapperWithDetails = RideResponseMapper { any ->
            any as MaybeOrderRequestData
            val response = any.orderPay
            val ride = toOrder(response?.order?.orderFragment)
            val error = response?.error
            if (ride != null) {
                Maybe.just(ride)
            } else if (error != null) {
                Maybe.error(ErrorFactory.create(error))
            } else {
                Maybe.empty()
            }
        }
