/*
 * Rebuilds parcelled model objects through one Parcelable.Creator, where typeIndex picks which
 * type createFromParcel reads and which element type newArray allocates. Each branch reads fields
 * in a fixed order, so the matching writer must write them in exactly that order and with the same
 * types. Optional values use an int flag where 0 means null and any other value means the value
 * follows. Booleans travel as ints, lists carry a size prefix, and enum values travel as their
 * names. Any index from 14 up, or below 0, falls through to Fallback in both methods.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal
import java.util.ArrayList

/**
 * One instance exists per type, told apart only by typeIndex; the same index must be used for
 * reading objects and for allocating arrays of them.
 */
public class ParcelableFactory(
    @JvmField public val typeIndex: Int,
) : Parcelable.Creator<Any?> {

    /**
     * Reads consume the parcel sequentially from its current position, so a single read of the
     * wrong kind shifts every later field and corrupts the object.
     */
    public override fun createFromParcel(source: Parcel): Any {
        return when (typeIndex) {
            0 -> {
                val driver = Driver(
                    id = source.readString(),
                    firstName = source.readString(),
                    lastName = if (source.readInt() == 0) {
                        null
                    } else {
                        source.readInt()
                    },
                    location = if (source.readInt() == 0) {
                        null
                    } else {
                        // DriverLocation is read inline through its CREATOR, with no class name
                        // stored ahead of it, unlike the readParcelable fields elsewhere, which
                        // read a class name first.
                        DriverLocation.CREATOR.createFromParcel(source)
                    },
                    heading = if (source.readInt() == 0) {
                        null
                    } else {
                        source.readFloat()
                    },
                    picture = source.readString(),
                )
                driver
            }
            1 -> {
                val extra = Extra(id = source.readString(), value = source.readString())
                extra
            }
            2 -> {
                // Latitude must be written before longitude, because both are plain doubles and
                // nothing marks which is which.
                val location = DriverLocation(latitude = source.readDouble(), longitude = source.readDouble())
                location
            }
            3 -> {
                val message = ChatMessage(
                    id = source.readString(),
                    content = source.readString(),
                    sender = source.readString(),
                    delivered = if (source.readInt() == 0) {
                        null
                    } else {
                        source.readInt()
                    },
                    read = source.readInt() != 0,
                    serviceMatch = source.readInt() != 0,
                    serviceType = if (source.readInt() == 0) {
                        null
                    } else {
                        // When the flag is set, the name string must be non-null and must match an
                        // existing ServiceType constant. Otherwise !! or valueOf throws.
                        ServiceType.valueOf(source.readString()!!)
                    },
                )
                message
            }
            4 -> {
                val fare = Fare(
                    cost = source.readSerializable() as BigDecimal,
                    currencyCode = source.readString(),
                    decimalPlaces = source.readInt(),
                    formattedCost = source.readString(),
                    formattedDecimalCost = source.readString(),
                )
                fare
            }
            5 -> {
                val ride = Ride(
                    id = source.readString(),
                    status = OrderStatus.valueOf(source.readString()!!),
                    mode = OrderMode.valueOf(source.readString()!!),
                    pickup = source.readParcelable(Ride::class.java.classLoader),
                    dropoff = source.readParcelable(Ride::class.java.classLoader),
                    note = source.readString(),
                    paymentMethod = source.readParcelable(Ride::class.java.classLoader),
                    driverId = if (source.readInt() == 0) {
                        null
                    } else {
                        source.readInt()
                    },
                    waypoints = run {
                        // The list is size-prefixed: [2, p1, p2] gives two elements and a size of
                        // 0 gives an empty list. A negative size makes the ArrayList constructor
                        // throw.
                        val size = source.readInt()
                        val list = ArrayList<Location2?>(size)
                        for (index in 0 until size) {
                            list.add(source.readParcelable(Ride::class.java.classLoader))
                        }
                        list
                    },
                    vendorIds = source.readString(),
                    driver = source.readParcelable(Ride::class.java.classLoader),
                    vehicle = source.readParcelable(Ride::class.java.classLoader),
                    heading = source.readString(),
                    estimate = source.readParcelable(Ride::class.java.classLoader),
                    service = source.readParcelable(Ride::class.java.classLoader),
                    final = source.readParcelable(Ride::class.java.classLoader),
                    pickupTime = if (source.readInt() == 0) {
                        null
                    } else {
                        source.readLong()
                    },
                    dispatchTime = if (source.readInt() == 0) {
                        null
                    } else {
                        source.readLong()
                    },
                    etaToPickup = if (source.readInt() == 0) {
                        null
                    } else {
                        source.readInt()
                    },
                    etaToDropoff = if (source.readInt() == 0) {
                        null
                    } else {
                        source.readInt()
                    },
                    estimating = source.readInt() != 0,
                    primaryColor = source.readString(),
                    shareUri = source.readString(),
                    vendorName = source.readString(),
                    serviceTypes = run {
                        // Unlike ChatMessage, which reads a ServiceType as a name string, this
                        // list reads each element through readParcelable.
                        val readInt2 = source.readInt()
                        val list = ArrayList<ServiceType?>(readInt2)
                        for (index in 0 until readInt2) {
                            list.add(source.readParcelable(Ride::class.java.classLoader))
                        }
                        list
                    },
                    phone = source.readString(),
                    isWaybilling = source.readInt() != 0,
                    currencyCode = source.readString(),
                )
                ride
            }
            6 -> {
                val card = PaymentCard(
                    id = source.readString(),
                    lastFour = source.readString(),
                    type = source.readString(),
                    icon = source.readString(),
                )
                card
            }
            7 -> {
                val unit = PaymentMethod3(
                    card = if (source.readInt() == 0) {
                        null
                    } else {
                        PaymentCard.CREATOR.createFromParcel(source)
                    },
                    unit = if (source.readInt() == 0) {
                        null
                    } else {
                        BillingUnit.CREATOR.createFromParcel(source)
                    },
                )
                unit
            }
            8 -> {
                val location = Location2(
                    id = source.readString(),
                    title = source.readString(),
                    address = source.readString(),
                    location = source.readParcelable(Location2::class.java.classLoader),
                    type = source.readString(),
                )
                location
            }
            9 -> {
                val phone = Credentials(country = source.readString(), number = source.readString(), token = source.readString())
                phone
            }
            10 -> {
                // Arguments are passed by position, so their order must follow the OrderService
                // constructor's parameter order as well as the parcel's order.
                val service = OrderService(
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readParcelable(OrderService::class.java.classLoader),
                    source.readParcelable(OrderService::class.java.classLoader),
                    if (source.readInt() == 0) {
                        null
                    } else {
                        source.readInt()
                    },
                )
                service
            }
            11 -> {
                // Five booleans come in a row here, so swapping any two of them on the writing
                // side would silently mix up the flags.
                val config = ModeConfig(
                    id = source.readString(),
                    name = source.readString(),
                    reservable = source.readInt() != 0,
                    enabled = source.readInt() != 0,
                    pickableByMapMarker = source.readInt() != 0,
                    addressAutoComplete = source.readInt() != 0,
                    isAvailable = source.readInt() != 0,
                    dropoffMaxCount = source.readInt(),
                    background = source.readString(),
                    icon = source.readString(),
                    destinationIcon = source.readString(),
                    dropoffHint = source.readString(),
                    pickupTitle = source.readString(),
                    markerId = source.readString(),
                    usableWaypointCount = source.readInt(),
                    travelType = if (source.readInt() == 0) {
                        null
                    } else {
                        source.readInt()
                    },
                    vendor = source.readString(),
                    type = source.readString(),
                    bounds = source.readParcelable(ModeConfig::class.java.classLoader),
                )
                config
            }
            12 -> {
                val details = UserDetails(
                    id = source.readString(),
                    email = source.readString(),
                    name = source.readString(),
                    phone = source.readString(),
                    paymentMethod = PaymentMethod3.CREATOR.createFromParcel(source),
                )
                details
            }
            13 -> {
                val vehicle = Vehicle(id = source.readString(), licensePlate = source.readString(), templateImageUrl = source.readString(), description = source.readString())
                vehicle
            }
            else -> {
                // The Fallback constructor reads from the same parcel first, and the float is read
                // only after whatever that constructor has consumed.
                val fallback = Fallback(parcel = source)
                fallback.value = source.readFloat()
                fallback
            }
        }
    }

    /**
     * Each array has the runtime element type that createFromParcel builds for the same index,
     * with every slot null; index 5 with size 3 gives a Ride array of three nulls. Because of the
     * unchecked cast, storing an object of another type throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun newArray(size: Int): Array<Any?> {
        return when (typeIndex) {
            0 -> {
                arrayOfNulls<Driver>(size)
            }
            1 -> {
                arrayOfNulls<Extra>(size)
            }
            2 -> {
                arrayOfNulls<DriverLocation>(size)
            }
            3 -> {
                arrayOfNulls<ChatMessage>(size)
            }
            4 -> {
                arrayOfNulls<Fare>(size)
            }
            5 -> {
                arrayOfNulls<Ride>(size)
            }
            6 -> {
                arrayOfNulls<PaymentCard>(size)
            }
            7 -> {
                arrayOfNulls<PaymentMethod3>(size)
            }
            8 -> {
                arrayOfNulls<Location2>(size)
            }
            9 -> {
                arrayOfNulls<Credentials>(size)
            }
            10 -> {
                arrayOfNulls<OrderService>(size)
            }
            11 -> {
                arrayOfNulls<ModeConfig>(size)
            }
            12 -> {
                arrayOfNulls<UserDetails>(size)
            }
            13 -> {
                arrayOfNulls<Vehicle>(size)
            }
            else -> {
                arrayOfNulls<Fallback>(size)
            }
        } as Array<Any?>
    }
}
