/*
 * Query result that holds the payment method list, with a shortened toString.
 */
package unnamed

import com.apollographql.apollo3.api.Query.Data as DataHolder

data class PaymentMethodsData(val paymentMethods: ArrayList<PaymentMethod3>) : DataHolder {

  override fun toString(): String = "Data(paymentMethods=$paymentMethods)"
}
