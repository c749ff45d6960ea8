/*
 * Reads and writes a User as its __typename plus a fragment that UserDataAdapter handles on the
 * same JSON object.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import unnamed.User as UserInfo
import com.apollographql.apollo3.api.StringAdapter
object RecordTypenameAdapter : Adapter<UserInfo> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserInfo {
    var typename: kotlin.String? = null
    
    // selectName returns 0 while the next key is __typename, and any other key or the end of the
    // object stops the loop.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
      	0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
      	else -> break
      }
    }
    // Rewinding lets UserDataAdapter read the whole object again from its start, __typename
    // included.
    reader.rewind()
    val userData = UserDataAdapter.fromJson(reader, customScalarAdapters)
    // A response without __typename throws here.
    return UserInfo(typename!!, userData)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: UserInfo) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    UserDataAdapter.toJson(writer, customScalarAdapters, value.userFragment)
  }
}
