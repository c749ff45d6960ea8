/*
 * Describes a screenshot-update mutation that carries an id and a URL. The fixed id, name and root
 * field identify the operation to the client. Variables are written from this instance by a
 * separate adapter, and the response is parsed into Mutation.Data through ScreenshotUpdateAdapter.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class ScreenshotUpdateMutation(val id: String, val url: String) : Mutation<Mutation.Data> {
    override fun id(): String = "d76006de7cd16a03e1d8a433387e2cba076b54552708e020f21ebb700f0fd049"

    /**
     * The document text comes from the shared VERSION info rather than a literal here.
     */
    override fun document(): String = VERSION.version()

    override fun name(): String = "ScreenshotUpdate"

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ScreenshotUpdateVariablesAdapter.serializeVariables(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Mutation.Data> = ScreenshotUpdateAdapter.obj()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenshotUpdateMutation) return false

        if (id != other.id) return false
        if (this.url != other.url) return false

        return true
    }

    /**
     * Combines both fields, the same ones equals compares, so equal mutations hash alike.
     */
    override fun hashCode(): Int = url.hashCode() + (id.hashCode() * 31)

    override fun toString(): String = "ScreenshotUpdateMutation(id=$id, url=$url)"

    companion object {
        val VERSION = QueryOperationInfo(10, 0)
    }
}
