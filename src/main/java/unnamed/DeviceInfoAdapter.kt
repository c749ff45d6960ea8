package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

private typealias Present = com.apollographql.apollo3.api.Optional.Present<*>

object DeviceInfoAdapter : Adapter<DeviceInfo> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeviceInfo {
    // This is an input type, so it is only ever written. Reading it always throws.
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * Only fields that are Present are written. An absent field leaves out the key entirely, which
   * is not the same as writing null. Keys go out in alphabetical order, so a new field should keep
   * that order.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeviceInfo
  ) {
    if (value.appVersionCode is Present) {
      // Each key is followed at once by its value. Writing a key with no value after it would
      // break the object.
      writer.z("appVersionCode")
      // The whole field is passed to the adapter. appVersionCode shares secondShared with dpi,
      // heightDp, heightPx, notificationVolume, sdkVersion, widthDp and widthPx, so changing that
      // adapter changes all of them.
      OperatorFactory.wrapShared(OperatorFactory.secondShared).b(writer, customScalarAdapters,
          value.appVersionCode)
    }
    if (value.backgroundDataEnabled is Present) {
      writer.z("backgroundDataEnabled")
      // fourthShared serves every flag-like field from backgroundDataEnabled through
      // wakeLockSupported. A change to it affects all of those fields together.
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).b(writer, customScalarAdapters,
          value.backgroundDataEnabled)
    }
    if (value.backgroundLocationEnabled is Present) {
      writer.z("backgroundLocationEnabled")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).b(writer, customScalarAdapters,
          value.backgroundLocationEnabled)
    }
    if (value.batteryOk is Present) {
      writer.z("batteryOk")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).b(writer, customScalarAdapters,
          value.batteryOk)
    }
    if (value.bundle is Present) {
      writer.z("bundle")
      // firstShared serves bundle, the device, network, sim, os, token and locale fields, and also
      // ringer, screenName and uiModeType.
      OperatorFactory.wrapShared(OperatorFactory.firstShared).b(writer, customScalarAdapters,
          value.bundle)
    }
    if (value.charging is Present) {
      writer.z("charging")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).b(writer, customScalarAdapters,
          value.charging)
    }
    if (value.deviceBrand is Present) {
      writer.z("deviceBrand")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).b(writer, customScalarAdapters,
          value.deviceBrand)
    }
    if (value.deviceIdle is Present) {
      writer.z("deviceIdle")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).b(writer, customScalarAdapters,
          value.deviceIdle)
    }
    if (value.deviceManufacturer is Present) {
      writer.z("deviceManufacturer")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).b(writer, customScalarAdapters,
          value.deviceManufacturer)
    }
    if (value.deviceModel is Present) {
      writer.z("deviceModel")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).b(writer, customScalarAdapters,
          value.deviceModel)
    }
    if (value.deviceToken is Present) {
      writer.z("deviceToken")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).b(writer, customScalarAdapters,
          value.deviceToken)
    }
    if (value.dpi is Present) {
      writer.z("dpi")
      OperatorFactory.wrapShared(OperatorFactory.secondShared).b(writer, customScalarAdapters,
          value.dpi)
    }
    // firebaseToken and pushyToken are both optional. Each is written only when it is Present, so
    // one may appear without the other.
    if (value.firebaseToken is Present) {
      writer.z("firebaseToken")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).b(writer, customScalarAdapters,
          value.firebaseToken)
    }
    if (value.fontScale is Present) {
      writer.z("fontScale")
      // fontScale is the only field written through thirdShared.
      OperatorFactory.wrapShared(OperatorFactory.thirdShared).b(writer, customScalarAdapters,
          value.fontScale)
    }
    if (value.foreground is Present) {
      writer.z("foreground")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).b(writer, customScalarAdapters,
          value.foreground)
    }
    if (value.heightDp is Present) {
      writer.z("heightDp")
      OperatorFactory.wrapShared(OperatorFactory.secondShared).b(writer, customScalarAdapters,
          value.heightDp)
    }
    if (value.heightPx is Present) {
      writer.z("heightPx")
      OperatorFactory.wrapShared(OperatorFactory.secondShared).b(writer, customScalarAdapters,
          value.heightPx)
    }
    if (value.ignoringBatteryOptimizations is Present) {
      writer.z("ignoringBatteryOptimizations")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).b(writer, customScalarAdapters,
          value.ignoringBatteryOptimizations)
    }
    if (value.interactive is Present) {
      writer.z("interactive")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).b(writer, customScalarAdapters,
          value.interactive)
    }
    if (value.locale is Present) {
      writer.z("locale")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).b(writer, customScalarAdapters,
          value.locale)
    }
    if (value.locationEnabled is Present) {
      writer.z("locationEnabled")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).b(writer, customScalarAdapters,
          value.locationEnabled)
    }
    // locationProviders goes through firstShared, not fourthShared like locationEnabled next to
    // it. Keep each field with its own adapter.
    if (value.locationProviders is Present) {
      writer.z("locationProviders")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).b(writer, customScalarAdapters,
          value.locationProviders)
    }
    if (value.networkCountry is Present) {
      writer.z("networkCountry")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).b(writer, customScalarAdapters,
          value.networkCountry)
    }
    if (value.networkOperator is Present) {
      writer.z("networkOperator")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).b(writer, customScalarAdapters,
          value.networkOperator)
    }
    if (value.notificationVolume is Present) {
      writer.z("notificationVolume")
      OperatorFactory.wrapShared(OperatorFactory.secondShared).b(writer, customScalarAdapters,
          value.notificationVolume)
    }
    if (value.osName is Present) {
      writer.z("osName")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).b(writer, customScalarAdapters,
          value.osName)
    }
    if (value.osVersion is Present) {
      writer.z("osVersion")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).b(writer, customScalarAdapters,
          value.osVersion)
    }
    if (value.powerConnected is Present) {
      writer.z("powerConnected")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).b(writer, customScalarAdapters,
          value.powerConnected)
    }
    if (value.powerSaveMode is Present) {
      writer.z("powerSaveMode")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).b(writer, customScalarAdapters,
          value.powerSaveMode)
    }
    if (value.pushyToken is Present) {
      writer.z("pushyToken")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).b(writer, customScalarAdapters,
          value.pushyToken)
    }
    // ringer uses firstShared, while the neighbouring speakerphoneOn uses fourthShared.
    if (value.ringer is Present) {
      writer.z("ringer")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).b(writer, customScalarAdapters,
          value.ringer)
    }
    if (value.screenName is Present) {
      writer.z("screenName")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).b(writer, customScalarAdapters,
          value.screenName)
    }
    if (value.screenOn is Present) {
      writer.z("screenOn")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).b(writer, customScalarAdapters,
          value.screenOn)
    }
    if (value.sdkVersion is Present) {
      writer.z("sdkVersion")
      OperatorFactory.wrapShared(OperatorFactory.secondShared).b(writer, customScalarAdapters,
          value.sdkVersion)
    }
    if (value.simCountry is Present) {
      writer.z("simCountry")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).b(writer, customScalarAdapters,
          value.simCountry)
    }
    if (value.simOperator is Present) {
      writer.z("simOperator")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).b(writer, customScalarAdapters,
          value.simOperator)
    }
    if (value.speakerphoneOn is Present) {
      writer.z("speakerphoneOn")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).b(writer, customScalarAdapters,
          value.speakerphoneOn)
    }
    // uiModeType uses firstShared and uiNightMode uses fourthShared, even though their names are
    // alike.
    if (value.uiModeType is Present) {
      writer.z("uiModeType")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).b(writer, customScalarAdapters,
          value.uiModeType)
    }
    if (value.uiNightMode is Present) {
      writer.z("uiNightMode")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).b(writer, customScalarAdapters,
          value.uiNightMode)
    }
    if (value.voiceCapable is Present) {
      writer.z("voiceCapable")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).b(writer, customScalarAdapters,
          value.voiceCapable)
    }
    if (value.wakeLockSupported is Present) {
      writer.z("wakeLockSupported")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).b(writer, customScalarAdapters,
          value.wakeLockSupported)
    }
    if (value.widthDp is Present) {
      writer.z("widthDp")
      OperatorFactory.wrapShared(OperatorFactory.secondShared).b(writer, customScalarAdapters,
          value.widthDp)
    }
    // widthPx comes last, after widthDp, which keeps the alphabetical key order.
    if (value.widthPx is Present) {
      writer.z("widthPx")
      OperatorFactory.wrapShared(OperatorFactory.secondShared).b(writer, customScalarAdapters,
          value.widthPx)
    }
  }
}
