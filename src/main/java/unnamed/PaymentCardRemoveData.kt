/*
 * Mutation response holding the nullable result of removing a payment card, printed as Data(...).
 */
package unnamed

import com.apollographql.apollo3.api.Mutation.Data as DataHolder

data class PaymentCardRemoveData(
    val paymentCardRemove: PaymentCardRemove?,
) : DataHolder {
    override fun toString(): String = "Data(paymentCardRemove=$paymentCardRemove)"
}
