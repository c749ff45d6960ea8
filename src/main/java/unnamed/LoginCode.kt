package unnamed

/**
 * The loginCode payload: the API token on success, or the error code (e.g. code_invalid), and the
 * app's configuration (its settings) that comes with a login.
 */
data class LoginCode(
    val token: String?,
    val error: String?,
    val config: LoginConfig? = null,
)

/** The configuration a login answers with. */
data class LoginConfig(val settings: SettingsData?)
