/*
 * Holds two optional card setup variants, each null by default.
 */
package unnamed

data class PaymentCardSetup(
	val viaStripe: PaymentCardSetupViaStripe? = null,
	val viaWeb: PaymentCardSetupViaUrl? = null
)
