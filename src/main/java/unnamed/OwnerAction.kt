package unnamed

/** What a settings fetch does with a failure: logs it. */
class OwnerAction(private val owner: SettingsRepositoryImpl, val kind: Int) : (Any?) -> Unit {
    override fun invoke(e: Any?) {
        owner.logger.error("fetchSettings", e as Throwable)
    }
}
