/*
 * Serializes a byte array one element at a time through inline element encoders and decoders.
 * Decoding appends into a growable ByteStorageBuilder, and an empty result is a zero-length array.
 */
package unnamed

class ByteArraySerializer(elementSerializer: ValueSerializer) :
  ArraySerializerBase<ByteValue, ByteStorage, ByteStorageBuilder>(elementSerializer) {

  override fun ByteStorage.collectionSize(): Int = storage.size

  /**
   * The builder starts from the existing bytes with position at their end, so newly decoded
   * elements are appended after them.
   */
  override fun ByteStorage.toBuilder(): ByteStorageBuilder {
    val bytes = storage
    val builder = ByteStorageBuilder()
    builder.buffer = bytes
    builder.position = bytes.size
    builder.ensureCapacity(10)
    return builder
  }

  override fun readElement(decoder: StructureDecoder, index: Int, builder: ByteStorageBuilder, checkIndex: Boolean) {
    val value = decoder.decodeInlineElement(descriptor, index).decodeByte()
    builder.ensureCapacity()
    // ensureCapacity runs before each write; the byte then goes at position and position advances
    // by one.
    builder.buffer[builder.position++] = value
  }

  override fun StructureEncoder.writeContent(content: ByteStorage, size: Int) {
    val bytes = content.storage
    // Only the first size bytes are written, and each one uses the inline encoder for its own
    // index i.
    for (i in 0 until size) {
      val elementEncoder = (this as EncoderBase).inlineEncoderFor(descriptor, i)
      val value = bytes[i]
      elementEncoder.encodeByte(value)
    }
  }

  override fun empty(): ByteStorage = ByteStorage(ByteArray(0))

  companion object {

    // A shared instance built with the byte element serializer.
    @JvmField
    val instance = ByteArraySerializer(ByteElementSerializer.INSTANCE)
  }
}
