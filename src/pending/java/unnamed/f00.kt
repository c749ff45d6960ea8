package unnamed

/**
 * Stateless serializer for Byte, with its descriptor named kotlin.Byte.
 */
object f00 : ca2<Byte> {

  override val descriptor: wm4 = ny3(
    "kotlin.Byte",
    ky3.b,
  )

  override fun deserialize(decoder: hr0): Byte = decoder.E()

  override fun serialize(encoder: v81, value: Byte) = encoder.j(value)
}
