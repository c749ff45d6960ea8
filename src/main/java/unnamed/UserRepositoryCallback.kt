package unnamed

/**
 * Takes a user the server answered with after an update (kind 2 from the profile, kind 3 from the
 * payment-method choice, kind 4 from the name screen): it becomes the stored user.
 */
class UserRepositoryCallback(private val repository: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(user: Any?) {
        val updated = user as? UserDetails ?: (user as UserFragment).toUserDetails()
        (repository as ContextHolder).logger.info("onUserUpdated $kind ${updated.id}")
        AppPreferences.setUserId(updated.id)
        (repository as UserRepositoryImpl).saveUser(updated)
    }
}
