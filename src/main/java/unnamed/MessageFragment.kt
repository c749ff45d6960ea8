package unnamed

/**
 * Immutable chat message record. Its toString labels timestamp as ts, but otherwise prints every
 * field in declaration order.
 */
public data class MessageFragment(
  @JvmField
  public val id: String,
  @JvmField
  public val timestamp: Int,
  @JvmField
  public val author: String,
  @JvmField
  public val content: String,
  @JvmField
  public val delivered: Boolean,
  @JvmField
  public val read: Boolean,
) {
  public override fun toString(): String =
      "MessageFragment(id=${this.id}, ts=${this.timestamp}, author=${this.author}, content=${this.content}, delivered=${this.delivered}, read=${this.read})"
}
