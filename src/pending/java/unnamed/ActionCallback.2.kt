package unnamed

// The kinds of ActionCallback that do not compile yet (their screens, the place list and the upload
// wait): parts of onStoreChoice and invoke(e: Throwable) below, and the kinds 0, 1 and else of
// invoke(o). Each goes back into its when in ActionCallback.kt once it compiles, with the imports
// Bitmap, ByteArrayOutputStream, okhttp3 and retrofit2 that they use.

// The store branch of onStoreChoice (kind 4) is in the build but for its analytics lines (FirebaseHelper
// waits); they go back after the line that stores STORE_RATING_OPENED_AT.

                val firebaseReportService = FirebaseHelper.logger
                FirebaseHelper.logEvent2("store", null)

// invoke(e: Throwable): the FailedPaymentFragment branch (kind 0), in place of the line that throws.

            0 -> {
                val v = target as FailedPaymentFragment
                val a = FailedPaymentFragment.Companion
                v.logger.error("showError", e)
            }

            0 -> {
                invoke(o as Throwable)
                Unit
            }
            1 -> {
                // Each Place is wrapped with the same owner. An empty list gives an empty list.
                val owner = target as PlaceListOwner
                (o as List<*>).map { PlaceChange(owner, it as Place) }
            }

            else -> {
                val v = o as Credentials
                val bitmap = target as Bitmap
                val instance = ImageServices.imageCache.value as ImageCache
                val format = v.url
                val impl = instance as ImageCacheImpl
                val entry = ImageEncoding.WEBP
                val compressFormat = entry.getCompressFormat()
                val contentType = entry.getContentType()
                val str2 = format
                val byteArrayOutputStream = ByteArrayOutputStream()
                // WEBP at quality 80. The content type comes from the same encoding, so the header
                // matches the bytes.
                bitmap.compress(compressFormat, 80, byteArrayOutputStream)
                val byteArray = byteArrayOutputStream.toByteArray()
                val value2 = impl.uploadCache.value as UploadCache
                val taggedLogger = (value2 as UploadCacheImpl).logger as TaggedLogger
                val messageArguments = "uploadFile"
                val map = mapOf(
                    "contentType" to contentType,
                    "size" to byteArray.size,
                    "url" to str2,
                )
                TaggedLogger.info(taggedLogger, messageArguments, map, arrayOf<Any?>(), 4)
                // Retrofit needs a base URL ending in "/", so one is appended. A new client is
                // built for each upload.
                val build = Retrofit.Builder()
                    .baseUrl(AppPreferences.getApiUrl() + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                    .build()
                val parse = contentType.toMediaTypeOrNull()
                val i = byteArray.size
                // The whole array is sent, from offset 0 for byteArray.size bytes.
                val create = byteArray.toRequestBody(parse, 0, i)
                val time = RxUtils.applySchedulers(build.create(UploadService::class.java).upload(contentType, "inline", format, create))
                val actionFunction2 = ActionFunction2(v, 26)
                // Success goes to ActionFunction2(v, 26). Failures go only to the uploading
                // failure logger.
                RxUtils.subscribeBy(time, null, actionFunction2, FailureLogger.uploadingFailureLogger, 19)
                Unit
            }
