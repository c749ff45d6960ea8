package unnamed

import android.widget.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import android.util.JsonReader
import android.util.JsonWriter
import android.content.pm.UserInfo
internal object UserAdapter : Adapter<UserData> {

    override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserData) {
        writer.name("user")
        OperatorFactory.wrapPlain(OperatorFactory.wrapBoolean(RecordTypenameAdapter, true)).write(writer, customScalarAdapters, value.user)
    }

    override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserData {
        var result: UserInfo? = null
        while (true) {
            // Any name other than "user" ends the loop. If user never appears, the result holds
            // null.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    // The same wrapped adapter chain is used in write, so both directions must
                    // stay in step.
                    result = OperatorFactory.wrapPlain(OperatorFactory.wrapBoolean(RecordTypenameAdapter, true)).read(reader, customScalarAdapters) as UserInfo?
                    continue
                }
                else -> break
            }
        }
        return UserData(result)
    }

    val RESPONSE_NAMES = listOf("user")
}
