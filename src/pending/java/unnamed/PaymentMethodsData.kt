package unnamed

internal data class PaymentMethodsData(val paymentMethods: ArrayList<PaymentMethod3>) : DataHolder {

  /**
   * Prints as Data(...) instead of PaymentMethodsData(...).
   */
  override fun toString(): String = "Data(paymentMethods=$paymentMethods)"
}
