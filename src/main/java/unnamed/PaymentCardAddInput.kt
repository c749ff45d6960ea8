/*
 * Wraps the nullable paymentCardAdd result as Apollo mutation data, printed as Data(...).
 */
package unnamed

import com.apollographql.apollo3.api.Mutation.Data as DataHolder

data class PaymentCardAddInput(val paymentCardAdd: PaymentCardAdd?) : DataHolder {
    override fun toString(): String = "Data(paymentCardAdd=$paymentCardAdd)"
}
