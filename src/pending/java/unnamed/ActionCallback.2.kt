package unnamed

// The kinds of ActionCallback that do not compile yet (their screens, the place list and the upload
// wait): the store branch of onStoreChoice, invoke(e: Throwable), and the kinds 0, 1, 4, 5 and else of
// invoke(o). Each goes back into its when in ActionCallback.kt once it compiles, with the imports
// Intent, Uri, Bitmap, App, ByteArrayOutputStream, okhttp3 and retrofit2 that they use.

            else -> if (z) {
                val v = target as RatingPresenterView
                TaggedLogger.info(v.logger, "openStore", null, arrayOf<Any?>(), 6)
                // The open time is saved before the store is launched, so it is recorded even if
                // no activity handles the intent.
                AppPreferences.getPrefs().edit().putLong("STORE_RATING_OPENED_AT", Utils.currentTimeMillis()).apply()
                val firebaseReportService = FirebaseHelper.logger
                FirebaseHelper.logEvent2("store", null)
                val app = App.Companion.instance
                val format = ModelMappers.getApplication().packageName
                // Play Store details link for this app's own package name.
                val parse = Uri.parse("https://play.google.com/store/apps/details?id=" + format)
                v.startActivity(Intent("android.intent.action.VIEW", parse))
            }

    fun invoke(e: Throwable) {
        when (kind) {
            0 -> {
                val v = target as FailedPaymentFragment
                val a = FailedPaymentFragment.Companion
                v.logger.error("showError", e)
            }
            else -> (target as RatingPresenter).finish()
        }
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

            4 -> {
                onStoreChoice(o as Boolean)
                Unit
            }
            5 -> {
                invoke(o as Throwable)
                Unit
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
