/*
 * Serializes a contact form input into GraphQL JSON. Each of email, message, name and phone is
 * written only when its Optional is Present, so an absent field leaves no key at all. Reading is
 * refused because this type is only sent, never received.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter as TypeAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters as ScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader as ResponseReader
import com.apollographql.apollo3.api.json.JsonWriter as ResponseWriter

private typealias PresentInput = com.apollographql.apollo3.api.Optional.Present<*>

object ContactInputAdapter : TypeAdapter<SupportAttributes> {
override fun fromJson(reader: ResponseReader, customScalarAdapters: ScalarAdapters) : SupportAttributes {
throw IllegalStateException("Input type used in output position")
}

override fun toJson(writer: ResponseWriter, customScalarAdapters: ScalarAdapters, `value`: SupportAttributes) {
// No object is opened here, so the caller must already have begun the enclosing JSON object before
// these names are written.
if (`value`.email is PresentInput) {
writer.name("email")
OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters, `value`.email)
}

if (`value`.message is PresentInput) {
writer.name("message")
OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters, `value`.message)
}

if (`value`.name is PresentInput) {
writer.name("name")
OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters, `value`.name)
}

if (`value`.phone is PresentInput) {
writer.name("phone")
OperatorFactory.wrapShared(OperatorFactory.firstShared).write(writer, customScalarAdapters, `value`.phone)
}

}
}
