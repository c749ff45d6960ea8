package unnamed

/** The loginCode payload: the API token on success, or the error code (e.g. code_invalid). */
data class LoginCode(
    val token: String?,
    val error: String?,
)
