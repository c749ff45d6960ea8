package unnamed

class LoginCodeMutation(
  val attributes: vn2
) : e43 {
  override fun name(): String = "LoginCode"

  /**
   * Same constant for every instance, whatever the attributes.
   */
  override fun id(): String = "bf80263db22078729f39f9b40f6e9e7ea71013c5db604bfdd72c7558434078fe"

  override fun b(): String = VERSION.document()

  override fun a(): u93 = w6.c(LoginCodeAdapter, false)

  override fun c(writer: j92, customScalarAdapters: sn0) {
    sw5.m2(writer, customScalarAdapters, this)
  }

  /**
   * Two mutations are equal exactly when their attributes are equal; hashCode follows the same
   * rule.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LoginCodeMutation) return false

    if (attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int {
    return attributes.hashCode()
  }

  override fun toString(): String =
      "LoginCodeMutation(attributes=" + attributes + ")"

  companion object {
    val VERSION: OperationCompanion = OperationCompanion(11, 0)
  }
}
