/*
 * Reads and writes a location as its __typename plus a coordinates fragment stored in the same
 * JSON object.
 */
package unnamed

object TypenameAdapter3 : TypeAdapter<Location2> {
val fieldNames = listOf("__typename")
override fun fromJson(reader: ResponseReader, customScalarAdapters: ScalarAdapters) : Location2 {
var typename: String? = null

while (true) {
when (reader.selectField(fieldNames)) {
0 -> { 
typename = OperatorFactory.retainedFirst.fromJson(reader, customScalarAdapters)
}
else -> break
}
}
// Rewinding lets the fragment adapter read the same object from its first field; a missing
// __typename makes the !! below throw.
reader.rewind()
val locationFragment = CoordinatesAdapter.fromJson(reader, customScalarAdapters)
return Location2(typename!!, locationFragment)
}

override fun toJson(writer: ResponseWriter, customScalarAdapters: ScalarAdapters, `value`: Location2) {
writer.name("__typename")
OperatorFactory.retainedFirst.toJson(writer, customScalarAdapters, `value`.typename)
CoordinatesAdapter.RESPONSE_NAMES
CoordinatesAdapter.toJson(writer, customScalarAdapters, `value`.locationFragment)
}
}
