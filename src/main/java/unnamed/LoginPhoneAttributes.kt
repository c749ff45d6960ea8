package unnamed

import com.apollographql.apollo3.api.Optional

/** The input object `attributes` of the LoginPhone mutation. */
data class LoginPhoneAttributes(
    val hasSignedConsent: Boolean,
    val phone: String,
    val token: Optional<String?> = Optional.Absent,
    val installationUuid: Optional<String?> = Optional.Absent,
)
