package unnamed

import com.google.android.gms.common.data.DataHolder
internal data class PaymentMethodsData(val paymentMethods: ArrayList<PaymentMethod3>) : DataHolder {

  /**
   * Prints as Data(...) instead of PaymentMethodsData(...).
   */
  override fun toString(): String = "Data(paymentMethods=$paymentMethods)"
}
