/*
 * Receives attribution callbacks and turns a successful conversion payload into a referral report.
 * onConversionDataSuccess flattens the payload into one string and hands both forms to
 * trackReferral. It then stores that string under "conversion", so a later identical payload is
 * skipped. trackReferral saves the referrer code and click id from the payload and fires a
 * click-install mutation whose result is never returned to the caller. On conversion failure it
 * runs the same path with no data; the two attribution callbacks only log.
 */
package unnamed

import unnamed.Clock as TimeUtils
import com.appsflyer.AppsFlyerConversionListener

object AppsFlyerHelper : AppsFlyerConversionListener {
  private val logger = TaggedLogger("AppsFlyerHelper")
  private val conversionTracker = lazy { SingletonFactory.appsFlyerLib }
  private val clickTracker = lazy { SingletonFactory.repositoryProvider }

  fun trackReferral(
    campaignData: String,
    it: Map<String, Any>
  ) {
    val conversion = AppPreferences.getString2("conversion")
    // Exits when this exact flattened payload was stored by an earlier onConversionDataSuccess, so
    // repeated delivery reports only once.
    if (campaignData == conversion) return

    val clickId = it["clickid"]?.toString()
    val referrerCode = it["deep_link_sub1"]?.toString()
    // This value is only written to the log, never stored.
    val referrerId = it["deep_link_sub2"]
    logger.info("referral clickId:$clickId,referrerId:$referrerId,referrerCode:$referrerCode")

    if (referrerCode != null) {
      AppPreferences.logger.info("setReferrerCode $referrerCode")
      AppPreferences.putString2("REFERRER_CODE", referrerCode)
    }

    if (clickId != null) {
      AppPreferences.setClickId(clickId)
    }

    // Report the install click to the backend
    val repository: BaseRepository =
      (clickTracker.value as RepositoryProviderImpl).referralRepository.value as ReferralRepositoryImpl
    // There is no guard on clickId, so the mutation is sent even when the payload had no "clickid"
    // key.
    val mutation = ClickInstallMutation(ApolloRx.optionalOf(clickId))
    val client = repository.client
    val observable = ApolloRx.toSingle(client.mutation(mutation)).toObservable()
    val startTime = TimeUtils.now()
    // The single response is timed against startTime and then passed to ClickInstallCallback with
    // the click id; the chain completes without a value.
    val completable = observable.singleOrError()
      .flatMap(TimedResponseFunction(6, "click-install", startTime))
      .flatMapCompletable(RxFunctionAdapter(6, ClickInstallCallback(clickId, 4)))
    // Subscription happens here and nothing is returned, so callers cannot observe success or
    // failure.
    RxUtils.subscribeQuietly(RxUtils.applySchedulers(completable))
  }

  override fun onConversionDataSuccess(data: Map<String, Any>) {
    // Joins entries as key:value pairs separated by commas in map iteration order, e.g. {a=1, b=2}
    // becomes "a:1,b:2".
    val campaignData = data.map { "${it.key}:${it.value}" }.joinToString(",")
    logger.info("onConversionDataSuccess $campaignData")
    trackReferral(campaignData, data)
    // Saved only after trackReferral, so the check in trackReferral compares against the previous
    // payload, not this one.
    AppPreferences.putString2("conversion", campaignData)
  }

  override fun onConversionDataFail(errorMessage: String) {
    logger.warn("onConversionDataFail $errorMessage")
    trackReferral("", emptyMap())
  }

  override fun onAppOpenAttribution(data: Map<String, String>) {
    logger.info("onAppOpenAttribution $data")
  }

  override fun onAttributionFailure(errorMessage: String) {
    logger.warn("onAttributionFailure $errorMessage")
  }
}
