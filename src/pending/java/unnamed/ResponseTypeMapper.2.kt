/*
 * Each branch, like those in ResponseTypeMapper.kt, logs the timed request event and then either
 * emits response.data of one expected type or fails with ApolloApiException. The else branch takes
 * every index that no other branch names and expects ConfigData.
 */
package unnamed

// The branches of ResponseTypeMapper.invoke for the indices whose payload types the first commit
// lacks; each goes back into the when of ResponseTypeMapper.kt once its type exists.

                    1 -> {
                        // Index 1 expects SessionData; the event is sent before the type check, so
                        // a failed session response is still logged.
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is SessionData -> Single.just(result1)
                            else -> Single.error(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    /**
                     * Index 9 expects OrderData; null data logs success false and gives an error
                     * Single with response.errors.
                     */
                    9 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is OrderData -> Single.just(result1)
                            else -> Single.error(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    /**
                     * Index 14 expects MaybeRequestData, not the MaybeOrderRequestData of index
                     * 16; each index tests only its own type, so the two must not be confused.
                     */
                    14 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is MaybeRequestData -> Single.just(result1)
                            else -> Single.error(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    /**
                     * Index 18 expects RideData, a separate check from index 15's
                     * RideListResponseData; a mismatch between index and query shows up only as an
                     * ApolloApiException.
                     */
                    18 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is RideData -> Single.just(result1)
                            else -> Single.error(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    /**
                     * Index 24 expects OrderUpdateData.
                     */
                    24 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is OrderUpdateData -> Single.just(result1)
                            else -> Single.error(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    else -> {
                        // Any index without its own branch, including negative values and values
                        // above 28, is handled here as the ConfigData case and gets its event
                        // logged first.
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        // An index whose data is not ConfigData therefore fails with
                        // ApolloApiException carrying the response's errors, not with
                        // IllegalArgumentException.
                        return when (result1) {
                            is ConfigData -> Single.just(result1)
                            else -> Single.error(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
