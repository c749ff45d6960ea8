/*
 * Serializes a DeviceInfo input value into JSON for a GraphQL request and refuses to deserialize
 * one. toJson walks the fields in alphabetical order of their names and, for each one held as
 * Optional.Present, writes the key and then hands the field to a shared adapter from
 * OperatorFactory after wrapping it with wrapShared. Fields in any other Optional state produce no
 * key at all. The method emits only name/value pairs, so the caller must already have opened a
 * JSON object on the writer and must close it afterwards. No state is kept between calls.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Star projection is needed because a generic type argument is erased at runtime, so `is Present`
 * can match a present optional whatever value type it carries.
 */
private typealias Present = com.apollographql.apollo3.api.Optional.Present<*>

/**
 * A stateless singleton: every call works only on its arguments.
 */
object DeviceInfoAdapter : Adapter<DeviceInfo> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeviceInfo {
    // Any attempt to read a DeviceInfo from a response ends here with IllegalStateException, so
    // this adapter serves only the sending side.
    throw IllegalStateException("Input type used in output position")
  }

  // Each block below follows one pattern: test the field for Present, write the key, then write
  // the value. The key must come before its value because the JSON writer expects a name before
  // each value inside an object. For example, with only batteryOk and osName present, the output
  // holds the pairs batteryOk then osName and nothing else.
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeviceInfo
  ) {
    // The field is passed as it stands, still typed as an Optional, so the adapter returned by
    // wrapShared has to accept that wrapper type. secondShared serves this field and also dpi,
    // heightDp, heightPx, notificationVolume, sdkVersion, widthDp and widthPx.
    if (value.appVersionCode is Present) {
      writer.name("appVersionCode")
      OperatorFactory.wrapShared(OperatorFactory.secondShared).write(writer, customScalarAdapters,
          value.appVersionCode)
    }
    // fourthShared is reused by sixteen fields in this method, from backgroundDataEnabled through
    // wakeLockSupported, so changing what it writes changes all of them at once.
    if (value.backgroundDataEnabled is Present) {
      writer.name("backgroundDataEnabled")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).write(writer, customScalarAdapters,
          value.backgroundDataEnabled)
    }
    if (value.backgroundLocationEnabled is Present) {
      writer.name("backgroundLocationEnabled")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).write(writer, customScalarAdapters,
          value.backgroundLocationEnabled)
    }
    if (value.batteryOk is Present) {
      writer.name("batteryOk")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).write(writer, customScalarAdapters,
          value.batteryOk)
    }
    // firstShared starts here and serves the largest group, including the device names, the token
    // fields, locale, locationProviders and the country and operator fields.
    if (value.bundle is Present) {
      writer.name("bundle")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters,
          value.bundle)
    }
    if (value.charging is Present) {
      writer.name("charging")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).write(writer, customScalarAdapters,
          value.charging)
    }
    // Absent details are simply skipped, so a partial DeviceInfo with three present fields
    // produces exactly three keys.
    if (value.deviceBrand is Present) {
      writer.name("deviceBrand")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters,
          value.deviceBrand)
    }
    if (value.deviceIdle is Present) {
      writer.name("deviceIdle")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).write(writer, customScalarAdapters,
          value.deviceIdle)
    }
    if (value.deviceManufacturer is Present) {
      writer.name("deviceManufacturer")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters,
          value.deviceManufacturer)
    }
    if (value.deviceModel is Present) {
      writer.name("deviceModel")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters,
          value.deviceModel)
    }
    // deviceToken, firebaseToken and pushyToken are each sent under their own key only when
    // present, so an absent token leaves no key behind.
    if (value.deviceToken is Present) {
      writer.name("deviceToken")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters,
          value.deviceToken)
    }
    if (value.dpi is Present) {
      writer.name("dpi")
      OperatorFactory.wrapShared(OperatorFactory.secondShared).write(writer, customScalarAdapters,
          value.dpi)
    }
    if (value.firebaseToken is Present) {
      writer.name("firebaseToken")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters,
          value.firebaseToken)
    }
    // fontScale is the only field written through thirdShared.
    if (value.fontScale is Present) {
      writer.name("fontScale")
      OperatorFactory.wrapShared(OperatorFactory.thirdShared).write(writer, customScalarAdapters,
          value.fontScale)
    }
    if (value.foreground is Present) {
      writer.name("foreground")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).write(writer, customScalarAdapters,
          value.foreground)
    }
    // heightDp and heightPx are independent: either may be present without the other, and each is
    // checked and written separately.
    if (value.heightDp is Present) {
      writer.name("heightDp")
      OperatorFactory.wrapShared(OperatorFactory.secondShared).write(writer, customScalarAdapters,
          value.heightDp)
    }
    if (value.heightPx is Present) {
      writer.name("heightPx")
      OperatorFactory.wrapShared(OperatorFactory.secondShared).write(writer, customScalarAdapters,
          value.heightPx)
    }
    if (value.ignoringBatteryOptimizations is Present) {
      writer.name("ignoringBatteryOptimizations")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).write(writer, customScalarAdapters,
          value.ignoringBatteryOptimizations)
    }
    if (value.interactive is Present) {
      writer.name("interactive")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).write(writer, customScalarAdapters,
          value.interactive)
    }
    if (value.locale is Present) {
      writer.name("locale")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters,
          value.locale)
    }
    if (value.locationEnabled is Present) {
      writer.name("locationEnabled")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).write(writer, customScalarAdapters,
          value.locationEnabled)
    }
    if (value.locationProviders is Present) {
      writer.name("locationProviders")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters,
          value.locationProviders)
    }
    if (value.networkCountry is Present) {
      writer.name("networkCountry")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters,
          value.networkCountry)
    }
    if (value.networkOperator is Present) {
      writer.name("networkOperator")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters,
          value.networkOperator)
    }
    if (value.notificationVolume is Present) {
      writer.name("notificationVolume")
      OperatorFactory.wrapShared(OperatorFactory.secondShared).write(writer, customScalarAdapters,
          value.notificationVolume)
    }
    if (value.osName is Present) {
      writer.name("osName")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters,
          value.osName)
    }
    if (value.osVersion is Present) {
      writer.name("osVersion")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters,
          value.osVersion)
    }
    if (value.powerConnected is Present) {
      writer.name("powerConnected")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).write(writer, customScalarAdapters,
          value.powerConnected)
    }
    if (value.powerSaveMode is Present) {
      writer.name("powerSaveMode")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).write(writer, customScalarAdapters,
          value.powerSaveMode)
    }
    if (value.pushyToken is Present) {
      writer.name("pushyToken")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters,
          value.pushyToken)
    }
    if (value.ringer is Present) {
      writer.name("ringer")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters,
          value.ringer)
    }
    if (value.screenName is Present) {
      writer.name("screenName")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters,
          value.screenName)
    }
    if (value.screenOn is Present) {
      writer.name("screenOn")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).write(writer, customScalarAdapters,
          value.screenOn)
    }
    if (value.sdkVersion is Present) {
      writer.name("sdkVersion")
      OperatorFactory.wrapShared(OperatorFactory.secondShared).write(writer, customScalarAdapters,
          value.sdkVersion)
    }
    if (value.simCountry is Present) {
      writer.name("simCountry")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters,
          value.simCountry)
    }
    if (value.simOperator is Present) {
      writer.name("simOperator")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters,
          value.simOperator)
    }
    if (value.speakerphoneOn is Present) {
      writer.name("speakerphoneOn")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).write(writer, customScalarAdapters,
          value.speakerphoneOn)
    }
    if (value.uiModeType is Present) {
      writer.name("uiModeType")
      OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters,
          value.uiModeType)
    }
    // uiModeType and uiNightMode sit side by side yet use different shared adapters, firstShared
    // and fourthShared, so keep each pairing when editing.
    if (value.uiNightMode is Present) {
      writer.name("uiNightMode")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).write(writer, customScalarAdapters,
          value.uiNightMode)
    }
    if (value.voiceCapable is Present) {
      writer.name("voiceCapable")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).write(writer, customScalarAdapters,
          value.voiceCapable)
    }
    if (value.wakeLockSupported is Present) {
      writer.name("wakeLockSupported")
      OperatorFactory.wrapShared(OperatorFactory.fourthShared).write(writer, customScalarAdapters,
          value.wakeLockSupported)
    }
    if (value.widthDp is Present) {
      writer.name("widthDp")
      OperatorFactory.wrapShared(OperatorFactory.secondShared).write(writer, customScalarAdapters,
          value.widthDp)
    }
    // widthPx is the last key. After it the method returns without writing any closing token,
    // leaving the object open for the caller.
    if (value.widthPx is Present) {
      writer.name("widthPx")
      OperatorFactory.wrapShared(OperatorFactory.secondShared).write(writer, customScalarAdapters,
          value.widthPx)
    }
  }
}
