package unnamed

import java.io.Serializable

/**
 * As a data class, equality compares htmlProvider by function identity, so separately created
 * lambdas make unequal configs.
 */
data class HCaptchaInternalConfig(
    val htmlProvider: () -> Any? = Defaults.HTML_PROVIDER
) : Serializable
