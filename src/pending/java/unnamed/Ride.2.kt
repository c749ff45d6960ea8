package unnamed

// The fields of Ride whose types wait with the jobs that bring them (OrderMode with the map, Extra,
// Vehicle and ServiceOption with ordering and following the ride; fareEstimate and fixedFare, whose
// Model is in the build, with ordering, which shows them) and the status title (its strings wait
// with following the ride). Each line goes back to its place in Ride.kt (in file order within each
// group) when those types compile.

// constructor parameters (in their places in the list)
    @SerializedName("mode") val mode: OrderMode = OrderMode.TAXI,

    @SerializedName("extras") val extras: List<Extra> = emptyList(),

    @SerializedName("vehicle") val vehicle: Vehicle? = null,

    @SerializedName("fareEstimate") val fareEstimate: Model? = null,

    @SerializedName("fixedFare") val fixedFare: Model? = null,

    @SerializedName("services") val services: List<ServiceOption> = emptyList(),


// title (after description)
    val title: String?
        get() = when (status) {
            TripStatus.ACTIVE -> ContextUtils.getStringOrEmpty(res.common.R.string.screen_searching_title)
            TripStatus.PICKUP -> {
                // Integer division truncates. For example, 125 s gives 2 minutes, while 59 s gives
                // 0 minutes and shows the "arrived" title.
                val arrivalMinutes =
                    arrivalEstimate?.let { it / 60 } // convert seconds to minutes
                when (mode) {
                    OrderMode.TAXI -> {
                        when {
                            arrivalMinutes == null -> ContextUtils.getStringOrEmpty(res.common.R.string.screen_pickup_title_taxi_arriving)
                            // Only a positive minute count fills the "number" placeholder. Zero or
                            // negative means the driver is treated as arrived.
                            arrivalMinutes > 0 -> ContextUtils.getStringOrEmpty(
                                res.common.R.string.screen_pickup_title_taxi_arrival_in_minutes
                            ).replacePlaceholder(
                                "number",
                                arrivalMinutes.toString()
                            )
                            else -> ContextUtils.getStringOrEmpty(res.common.R.string.screen_pickup_title_taxi_arrived)
                        }
                    }
                    OrderMode.DELIVERY -> {
                        when {
                            arrivalMinutes == null -> ContextUtils.getStringOrEmpty(res.common.R.string.screen_pickup_title_delivery_arriving)
                            arrivalMinutes > 0 -> ContextUtils.getStringOrEmpty(
                                res.common.R.string.screen_pickup_title_delivery_arrival_in_minutes
                            ).replacePlaceholder(
                                "number",
                                arrivalMinutes.toString()
                            )
                            else -> ContextUtils.getStringOrEmpty(res.common.R.string.screen_pickup_title_delivery_arrived)
                        }
                    }
                    OrderMode.SHOPPING -> {
                        when {
                            // Shopping never shows a minute count. A missing estimate counts as
                            // still arriving.
                            arrivalMinutes != null && arrivalMinutes <= 0 -> ContextUtils.getStringOrEmpty(
                                res.common.R.string.screen_pickup_title_shopping_arrived
                            )
                            else -> ContextUtils.getStringOrEmpty(res.common.R.string.screen_pickup_title_shopping_arriving)
                        }
                    }
                }
            }
            TripStatus.RIDE -> {
                when (mode) {
                    OrderMode.TAXI -> ContextUtils.getStringOrEmpty(res.common.R.string.screen_ride_title_taxi)
                    OrderMode.DELIVERY -> ContextUtils.getStringOrEmpty(res.common.R.string.screen_ride_title_delivery)
                    // Shopping reuses the delivery ride title.
                    OrderMode.SHOPPING -> {
                        ContextUtils.getStringOrEmpty(res.common.R.string.screen_ride_title_delivery)
                    }
                }
            }
            else -> null
        }

// equals
        if (mode != other.mode) return false
        if (extras != other.extras) return false
        if (vehicle != other.vehicle) return false
        if (fareEstimate != other.fareEstimate) return false
        if (fixedFare != other.fixedFare) return false
        if (services != other.services) return false

// hashCode
        result = 31 * result + mode.hashCode()
        result = 31 * result + extras.hashCode()
        result = 31 * result + (vehicle?.hashCode() ?: 0)
        result = 31 * result + (fareEstimate?.hashCode() ?: 0)
        result = 31 * result + (fixedFare?.hashCode() ?: 0)
        result = 31 * result + services.hashCode()

// toString
            "mode=$mode,",
            "extras=$extras,",
            "vehicle=$vehicle,",
            "fareEstimate=$fareEstimate,",
            "fixedFare=$fixedFare,",
            "services=$services,",

// createFromParcel
                        mode = OrderMode.valueOf(readString()!!),
                        extras = mutableListOf<Extra>().also { list ->
                            repeat(times = readInt()) {
                                // Entries read as null are dropped instead of failing, so the list
                                // may come back shorter than the count.
                                readParcelable<Extra?>(loader)?.let { list.add(it) }
                            }
                        },
                        vehicle = readParcelable(loader),
                        fareEstimate = readParcelable(loader),
                        fixedFare = readParcelable(loader),
                        services = mutableListOf<ServiceOption>().also { list ->
                            repeat(readInt()) {
                                readParcelable<ServiceOption?>(loader)?.let { list.add(it) }
                            }
                        },

// writeToParcel
            writeString(mode.name)
            // The count goes first so the reader knows how many items to read back.
            writeInt(extras.size)
            extras.forEach { extra -> writeParcelable(extra, flags) }
            writeParcelable(vehicle, flags)
            writeParcelable(fareEstimate, flags)
            writeParcelable(fixedFare, flags)
            writeInt(services.size)
            services.forEach { option -> writeParcelable(option, flags) }
