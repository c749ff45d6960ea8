/*
 * Converts WrappedList to and from a plain list using a list serializer built on
 * ElementSerializer, wrapping the decoded list. Each direction first runs its SerializerChecks
 * call.
 */
package unnamed

object WrappedListSerializer : Serializer<WrappedList> {
  override val descriptor: TypeDescriptor = WrappedListDescriptor

  override fun deserialize(decoder: ValueDecoder): WrappedList {
    SerializerChecks.checkDecoder(decoder)

    return WrappedList(
        CommonFunctions.listSerializer(ElementSerializer).deserialize(decoder)
    )
  }

  override fun serialize(encoder: ValueEncoder, value: WrappedList) {
    SerializerChecks.checkEncoder(encoder)

    CommonFunctions.listSerializer(ElementSerializer).serialize(encoder, value)
  }
}
