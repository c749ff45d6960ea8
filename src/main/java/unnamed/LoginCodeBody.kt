package unnamed

import com.apollographql.apollo3.api.Optional

/** The input object `attributes` of the LoginCode mutation. */
data class LoginCodeBody(
    val clickId: Optional<String?>,
    val referralCode: Optional<String?>,
    val deviceCode: String,
    val userCode: String,
)
