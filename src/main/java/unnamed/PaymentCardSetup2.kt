/*
 * Holds four optional strings from a card setup response, with equality, hashing and text built
 * from all four fields.
 */
package unnamed

class PaymentCardSetup2(
        val stripeKey: String?,
        val clientSecret: String?,
        val setupUrl: String?,
        val error: String?) {

    override fun equals(other: Any?): Boolean
    {
        if (this === other)
            return true

        if (other !is PaymentCardSetup2)
            return false

        if (stripeKey != other.stripeKey)
            return false
        if (clientSecret != other.clientSecret)
            return false
        if (setupUrl != other.setupUrl)
            return false
        if (error != other.error)
            return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0 and each step multiplies by 31, so equal objects, which match
        // field by field, get equal hashes.
        var result = stripeKey?.hashCode() ?: 0
        result = 31 * result + (clientSecret?.hashCode() ?: 0)
        result = 31 * result + (setupUrl?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return """PaymentCardSetup(stripeKey=$stripeKey, clientSecret=$clientSecret, setupUrl=$setupUrl, error=$error)"""
    }
}
