package unnamed

// The branches of ResponseTypeMapper.invoke for the indices whose payload types the first commit
// lacks; each goes back into the when of ResponseTypeMapper.kt once its type exists.

                    // Index 1 passes SessionData through, and anything else fails with
                    // response.errors.
                    1 -> {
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
                    // Index 4 passes ExtrasData through, and anything else fails with
                    // response.errors.
                    4 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is ExtrasData -> Single.just(result1)
                            else -> Single.error(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 9 passes OrderData through, and anything else fails with
                    // response.errors.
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
                    // Index 11 passes CompletableRequestData through, and anything else fails with
                    // response.errors.
                    11 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is CompletableRequestData -> Single.just(result1)
                            else -> Single.error(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 12 passes SingleRequestData through, and anything else fails with
                    // response.errors.
                    12 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is SingleRequestData -> Single.just(result1)
                            else -> Single.error(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 14 passes MaybeRequestData through, and anything else fails with
                    // response.errors.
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
                    // Index 17 passes SingleOrderRequestData through, and anything else fails with
                    // response.errors.
                    17 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is SingleOrderRequestData -> Single.just(result1)
                            else -> Single.error(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 18 passes RideData through, and anything else fails with
                    // response.errors.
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
                    // Index 19 passes OrderCancelData through, and anything else fails with
                    // response.errors.
                    19 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is OrderCancelData -> Single.just(result1)
                            else -> Single.error(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 20 passes SingleVehicleRequestData through, and anything else fails
                    // with response.errors.
                    20 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is SingleVehicleRequestData -> Single.just(result1)
                            else -> Single.error(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 21 passes SingleRequestErrorData through, and anything else fails with
                    // response.errors.
                    21 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is SingleRequestErrorData -> Single.just(result1)
                            else -> Single.error(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 22 passes SingleErrorRequestData through, and anything else fails with
                    // response.errors.
                    22 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is SingleErrorRequestData -> Single.just(result1)
                            else -> Single.error(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 23 passes SingleRecordRequestData through, and anything else fails
                    // with response.errors.
                    23 -> {
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is SingleRecordRequestData -> Single.just(result1)
                            else -> Single.error(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
                    // Index 24 passes OrderUpdateData through, and anything else fails with
                    // response.errors.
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
                        // This is the fallback for every index outside 0 to 28. It expects
                        // ConfigData, so adding a new type needs its own branch above.
                        CrashReporter.logEvent(
                            "request", BundleUtils.bundleOf("query_name", name, "runtime", TimeUtils.now() - start).apply {
                                putBoolean("success", result1 != null)
                            }
                        )
                        return when (result1) {
                            is ConfigData -> Single.just(result1)
                            else -> Single.error(
                                ApolloApiException(
                                    response.errors
                                )
                            )
                        }
                    }
