/*
 * Turns an Apollo response into an RxJava Single for one kind of query, after logging a timed
 * request event. The index given at construction picks the payload type that is accepted. invoke
 * reads response.data once and logs the query name, the elapsed time and whether data was present.
 * It then emits that data if it has the expected type, or fails with an ApolloApiException built
 * from response.errors. Each handled index runs the same two steps in the same order and differs
 * only in the type it accepts, while an index with no branch throws instead of returning a Single.
 */
package unnamed

import unnamed.Clock as TimeUtils
import com.taxikey.passenger.exceptions.ApolloApiException
import io.reactivex.Single

/**
 * name is sent as query_name, and start is subtracted from TimeUtils.now(), so start must be a
 * reading of that same clock for runtime to mean anything; the class is itself a function type, so
 * callers invoke it like a lambda.
 */
class ResponseTypeMapper(
                    private val index: Int,
                    private val name: String,
                    private val start: Long
) : (ApiResponse<*>) -> Single<*> {
            /**
             * The event is sent and the Single is built eagerly, during invoke, not on
             * subscription; an exception thrown by logEvent therefore escapes invoke itself
             * instead of arriving as an error in the Single.
             */
            override fun invoke(response: ApiResponse<*>): Single<*> {
                // null data fails every is check below, so a response without data always ends in
                // an error Single and is logged with success false.
                val result1 = response.data
                // This when has no else: indices 1, 9, 14, 18 and 24, negative values and anything
                // above 28 leave it without returning, reach the throw below and log no event.
                // Branches may appear in any order because each constant occurs once.
                when (index) {
                    // Index 0 expects ResultList. Data of another non-null type is logged with
                    // success true yet still becomes an error Single, because the success flag
                    // tests only for null.
                    0 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                // The flag is added after query_name and runtime, and each call
                                // builds a fresh bundle, so no key carries over between requests.
                                putBoolean("success", result1 != null)
                            }
                        )
                        // Only data decides the outcome; response.errors is not inspected here, so
                        // data of the right type succeeds even when the response also carries
                        // errors.
                        return when (result1) {
                            is ResultList -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 2 expects ScreenshotPresignData; logging and failure follow index 0
                    // exactly.
                    2 -> {
                        // Worked runtime: with start 5000 and TimeUtils.now() returning 5320 when
                        // this line runs, runtime is 320, in whatever unit that clock reports.
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is ScreenshotPresignData -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 3 passes through data of type ErrorResponse as its success value; only
                    // missing or differently typed data takes the error path.
                    3 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is ErrorResponse -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 6 expects CheckoutData. The result is typed Single<*>, so a subscriber
                    // must cast the emitted value to CheckoutData itself.
                    6 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is CheckoutData -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 5 expects ProfileData: ProfileData data gives Single.just(data), while
                    // null data gives success false and an ApolloApiException.
                    5 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is ProfileData -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 7 expects LoginCodeData. The returned Single already holds its value
                    // or error, so subscribing again replays the same outcome and sends no new
                    // event.
                    7 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is LoginCodeData -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 8 expects LoginPhoneInput as the response payload.
                    8 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is LoginPhoneInput -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 10 expects MessageSendData. Only index decides the type and name is
                    // only logged, with no check between them, so the two must be chosen together.
                    10 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is MessageSendData -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 13 passes OrderFeedbackMutation.Data through, and anything else fails with
                    // response.errors.
                    13 -> {
                        // All events share the keys query_name, runtime and success, so this
                        // branch's event is told apart from others only by the name passed to the
                        // constructor.
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is OrderFeedbackMutation.Data -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 15 expects RideListResponseData.
                    15 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is RideListResponseData -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 16 expects MaybeOrderRequestData.
                    16 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is MaybeOrderRequestData -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 25 expects PaymentCardAddInput as the data of the response.
                    25 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is PaymentCardAddInput -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 26 expects PaymentCardData.
                    26 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is PaymentCardData -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 27 expects PaymentCardRemoveData.
                    27 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is PaymentCardRemoveData -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 28 expects PaymentMethodsData; it is the highest index this when
                    // names, so 29 and up reach the throw.
                    28 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is PaymentMethodsData -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 4 expects ExtrasData; its place after 28 has no effect on matching.
                    4 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is ExtrasData -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 11 expects CompletableRequestData, delivered like every other payload
                    // as the one value of a Single.
                    11 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is CompletableRequestData -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 12 expects SingleRequestData.
                    12 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is SingleRequestData -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 17 expects SingleOrderRequestData.
                    17 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is SingleOrderRequestData -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 19 expects OrderCancelData.
                    19 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is OrderCancelData -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 20 expects SingleVehicleRequestData.
                    20 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is SingleVehicleRequestData -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 21 expects SingleRequestErrorData, not the SingleErrorRequestData of
                    // index 22; each index tests only its own type, so the two must not be
                    // confused.
                    21 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is SingleRequestErrorData -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 22 expects SingleErrorRequestData.
                    22 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is SingleErrorRequestData -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 23 expects SingleRecordRequestData and is the last branch before
                    // control falls to the throw.
                    23 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is SingleRecordRequestData -> Single.just(result1)
                            else -> Single.error<Any>(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                }
                // The branches of the other indices wait in ResponseTypeMapper.2.kt until their payload types exist.
                throw IllegalArgumentException("no payload type for index $index")
            }
        }
