/*
 * Converts an OrderFragment between its Apollo JSON form and the Kotlin object, field by field.
 * fromJson and toJson work on an object the caller has already opened, so neither calls
 * beginObject or endObject. FIELD_NAMES ties the two together: each name's position is its branch
 * number in fromJson, and toJson writes the same 28 names in the same order. Nested values go
 * through the matching response adapters, wrapped in nullable() or list() to follow each field's
 * Kotlin type.
 */
package unnamed

/**
 * Reads and writes the fields of an [OrderFragment] in the order of [FIELD_NAMES].
 */
public abstract class OrderFragmentAdapter : Adapter<OrderFragment> {
  public companion object {
    /**
     * Position matters: selectName returns an index into this list and fromJson branches on it.
     * For example, the key services yields 12, which fills _services. Inserting or reordering a
     * name without renumbering the when branches would send values to the wrong field.
     */
    @JvmField
    public val FIELD_NAMES: List<String> = listOf("id", "status", "mode", "pickup", "dropoff",
        "note", "paymentMethod", "passengerCount", "extras", "dispatchingPhone", "driver", "vehicle",
        "services", "serviceId", "polyline", "fare", "fixedFare", "fareEstimate", "finishTs",
        "startTs", "rating", "arrivalEstimate", "paymentFailed", "paymentError", "clientSecret",
        "paymentMethodId", "suggestStoreRating", "version")

    /**
     * Reads fields in whatever order the JSON gives them, holds each in a nullable local, and
     * builds the fragment only after the loop ends. A key that appears twice keeps its last value,
     * since each branch just assigns. Eight fields are required by the constructor call below; the
     * other twenty may stay null.
     */
    public fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        OrderFragment {
      // Every local starts as null, the required ones included, so after the loop null means
      // either that the key was absent or, for nullable fields, that it was sent as JSON null.
      var _id: String? = null
      var _status: String? = null
      var _mode: String? = null
      var _pickup: Pickup? = null
      var _dropoff: Dropoff? = null
      var _note: String? = null
      var _paymentMethod: PaymentMethod? = null
      var _passengerCount: Int? = null
      var _extras: List<Extra>? = null
      var _dispatchingPhone: String? = null
      var _driver: Driver? = null
      var _vehicle: Vehicle? = null
      var _services: List<Service>? = null
      var _serviceId: String? = null
      var _polyline: String? = null
      var _fare: Fare? = null
      var _fixedFare: FixedFare? = null
      var _fareEstimate: FareEstimate? = null
      var _finishTs: Int? = null
      var _startTs: Int? = null
      var _rating: Int? = null
      var _arrivalEstimate: Int? = null
      var _paymentFailed: Boolean? = null
      var _paymentError: String? = null
      var _clientSecret: String? = null
      var _paymentMethodId: String? = null
      var _suggestStoreRating: Boolean? = null
      var _version: String? = null
      // Runs until selectName returns something outside 0–27; each branch reads exactly one value,
      // which moves the reader on to the next name.
      while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _status = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _mode = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _pickup = Pickup_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          4 -> _dropoff = Dropoff_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          5 -> _note = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // paymentMethod is read without nullable(), unlike pickup and dropoff, and the !! below
          // also makes the key itself required.
          6 -> _paymentMethod = PaymentMethod_ResponseAdapter.obj(true).fromJson(reader, customScalarAdapters)
          7 -> _passengerCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // extras may be JSON null as a whole, while services on branch 12 has no nullable() and
          // is forced with !!; the items of either list go through the non-nullable Extra or
          // Service object adapter.
          8 -> _extras = Extra_ResponseAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          9 -> _dispatchingPhone = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> _driver = Driver_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          11 -> _vehicle = Vehicle_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          12 -> _services = Service_ResponseAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
          13 -> _serviceId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          14 -> _polyline = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          15 -> _fare = Fare_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          16 -> _fixedFare = FixedFare_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          17 -> _fareEstimate = FareEstimate_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          18 -> _finishTs = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          19 -> _startTs = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          20 -> _rating = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          21 -> _arrivalEstimate = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // paymentFailed and suggestStoreRating use the non-nullable BooleanAdapter, matching the
          // !! they get when the fragment is built.
          22 -> _paymentFailed = BooleanAdapter.fromJson(reader, customScalarAdapters)
          23 -> _paymentError = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          24 -> _clientSecret = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          25 -> _paymentMethodId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          26 -> _suggestStoreRating = BooleanAdapter.fromJson(reader, customScalarAdapters)
          27 -> _version = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Each !! throws NullPointerException when its key never appeared: id, status, mode,
      // paymentMethod, services, paymentFailed, suggestStoreRating and version. For example, a
      // payload with every key except version ends the loop with _version null, and this call
      // throws before any OrderFragment exists.
      return OrderFragment(
        id = _id!!,
        status = _status!!,
        mode = _mode!!,
        pickup = _pickup,
        dropoff = _dropoff,
        note = _note,
        paymentMethod = _paymentMethod!!,
        passengerCount = _passengerCount,
        extras = _extras,
        dispatchingPhone = _dispatchingPhone,
        driver = _driver,
        vehicle = _vehicle,
        services = _services!!,
        serviceId = _serviceId,
        polyline = _polyline,
        fare = _fare,
        fixedFare = _fixedFare,
        fareEstimate = _fareEstimate,
        finishTs = _finishTs,
        startTs = _startTs,
        rating = _rating,
        arrivalEstimate = _arrivalEstimate,
        paymentFailed = _paymentFailed!!,
        paymentError = _paymentError,
        clientSecret = _clientSecret,
        paymentMethodId = _paymentMethodId,
        suggestStoreRating = _suggestStoreRating!!,
        version = _version!!
      )
    }

    /**
     * Writes all 28 names in FIELD_NAMES order, so fromJson can read the output back; null values
     * are still written under their names rather than skipped.
     */
    public fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: OrderFragment
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("status")
      StringAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("mode")
      StringAdapter.toJson(writer, customScalarAdapters, value.mode)
      writer.name("pickup")
      // Each field uses the same adapter chain as in fromJson, so a change to a field's type has
      // to be made in both places.
      Pickup_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.pickup)
      writer.name("dropoff")
      Dropoff_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.dropoff)
      writer.name("note")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.note)
      writer.name("paymentMethod")
      PaymentMethod_ResponseAdapter.obj(true).toJson(writer, customScalarAdapters, value.paymentMethod)
      writer.name("passengerCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.passengerCount)
      writer.name("extras")
      Extra_ResponseAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.extras)
      writer.name("dispatchingPhone")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dispatchingPhone)
      writer.name("driver")
      Driver_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.driver)
      writer.name("vehicle")
      Vehicle_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.vehicle)
      writer.name("services")
      Service_ResponseAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.services)
      writer.name("serviceId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.serviceId)
      writer.name("polyline")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.polyline)
      writer.name("fare")
      Fare_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.fare)
      writer.name("fixedFare")
      FixedFare_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.fixedFare)
      writer.name("fareEstimate")
      FareEstimate_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.fareEstimate)
      writer.name("finishTs")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.finishTs)
      writer.name("startTs")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.startTs)
      writer.name("rating")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.rating)
      writer.name("arrivalEstimate")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.arrivalEstimate)
      writer.name("paymentFailed")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.paymentFailed)
      writer.name("paymentError")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.paymentError)
      writer.name("clientSecret")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientSecret)
      writer.name("paymentMethodId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.paymentMethodId)
      writer.name("suggestStoreRating")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.suggestStoreRating)
      writer.name("version")
      StringAdapter.toJson(writer, customScalarAdapters, value.version)
    }
  }
}
