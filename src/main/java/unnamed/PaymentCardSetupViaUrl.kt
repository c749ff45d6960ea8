/*
 * Wraps a single setup URL string as a value with data-class equality.
 */
package unnamed

data class PaymentCardSetupViaUrl(val setupUrl: String)
