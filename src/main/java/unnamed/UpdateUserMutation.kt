/*
 * Builds the UserUpdate mutation and reads its answer. UpdateUserMutation writes only the
 * variables that are Present, so a field left Absent is not sent at all, while Present(null) sends
 * an explicit null. The response runs through UserUpdateDataAdapter, which reads userUpdate and
 * hands its object to UserUpdateAdapter for the user and the error code.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Changes the user's name and/or e-mail; an absent value is not sent and stays unchanged. */
data class UpdateUserMutation(
    val name: Optional<String?> = Optional.Absent,
    val email: Optional<String?> = Optional.Absent,
) : Mutation<UserUpdateData> {
    override fun id(): String = OPERATION_ID

    /**
     * This is the operation name in OPERATION_DOCUMENT, not the class name.
     */
    override fun name(): String = "UserUpdate"

    override fun document(): String = OPERATION_DOCUMENT

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        if (name is Optional.Present) {
            writer.name("name")
            // getOrNull gives the present value, including null. UpdateUserMutation(name =
            // Optional.Present(null)) writes a name key set to null and no email key.
            OperatorFactory.firstShared.toJson(writer, customScalarAdapters, name.getOrNull())
        }
        if (email is Optional.Present) {
            writer.name("email")
            OperatorFactory.firstShared.toJson(writer, customScalarAdapters, email.getOrNull())
        }
    }

    override fun adapter(): Adapter<UserUpdateData> = UserUpdateDataAdapter.obj(false)

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

    companion object {
        // Both variables are nullable with no default, matching Optionals that may be absent. The
        // user selection includes __typename alongside id, name, mobile and email.
        const val OPERATION_DOCUMENT = "mutation UserUpdate(\$name: String, \$email: String) { " +
            "userUpdate(name: \$name, email: \$email) { user { __typename id name mobile email } error } }"
        /** SHA-256 of OPERATION_DOCUMENT, as Apollo ids are. */
        const val OPERATION_ID = "b2dbf504ce9072372f7a7a9deaf90116280b9977a9693a1908344d826a38c57d"
    }
}

/** The payload of userUpdate: the user as it is now, or the error code (e.g. email_invalid). */
data class UserUpdate(val user: User?, val error: String?)

object UserUpdateDataAdapter : Adapter<UserUpdateData> {
    val RESPONSE_NAMES = listOf("userUpdate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserUpdateData {
        var userUpdate: UserUpdate? = null
        while (true) {
            // The loop keeps going while the next name is userUpdate. Any other selectName result
            // returns, leaving userUpdate null if it never appeared.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> userUpdate = UserUpdateAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                else -> return UserUpdateData(userUpdate)
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserUpdateData) {
        writer.name("userUpdate")
        UserUpdateAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.userUpdate)
    }
}

object UserUpdateAdapter : Adapter<UserUpdate> {
    val RESPONSE_NAMES = listOf("user", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserUpdate {
        var user: User? = null
        var error: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the user object before reading it, unlike the unbuffered
                // adapters elsewhere in this file.
                0 -> user = RecordTypenameAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                // The error code is read with the same adapter that serializeVariables uses for
                // the String variables.
                1 -> error = OperatorFactory.firstShared.fromJson(reader, customScalarAdapters)
                else -> return UserUpdate(user, error)
            }
        }
    }

    /**
     * Both keys are written every time, with null where the value is missing.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserUpdate) {
        writer.name("user")
        RecordTypenameAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)
        writer.name("error")
        OperatorFactory.firstShared.toJson(writer, customScalarAdapters, value.error)
    }
}

/**
 * UserInput is the same class, so its Absent defaults hold under either name.
 */
typealias UserInput = UpdateUserMutation
