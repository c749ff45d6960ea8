/*
 * Converts between JSON and a response object that holds one optional loginCode field. The nested
 * object is read and written by LoginCodeFieldAdapter, wrapped so that it also accepts null.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
internal object LoginCodeAdapter : Adapter<LoginCodeData> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "loginCode"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginCodeData {
    var _loginCode: LoginCodeData2? = null
    while(true) {
      // selectName gives the index of the next name in RESPONSE_NAMES. Any other result ends the
      // loop, so a missing key leaves loginCode null.
      when(reader.selectName(RESPONSE_NAMES)){
        0 -> _loginCode = LoginCodeFieldAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return LoginCodeData(
      loginCode = _loginCode
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: LoginCodeData
  ) {
    writer.name("loginCode")
    // The key is always written, and the nullable wrapper writes null when loginCode is absent.
    LoginCodeFieldAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.loginCode)
  }
}
