package unnamed

// The kinds of ActionCallback that do not compile yet (their screens and the place list wait): the
// store branch of onStoreChoice, invoke(e: Throwable), and the kinds 0, 1, 4 and 5 of invoke(o). Each
// goes back into its when in ActionCallback.kt once it compiles, with the imports Intent, Uri and App
// that they use.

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
