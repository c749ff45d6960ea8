/*
 * A Runnable that registers the device with Pushy when mode is 0 and unregisters it for any other
 * mode. After registering, it logs the token, stores it under PUSHY_TOKEN in app preferences and
 * pushes the analytics runtime attributes again. Exceptions on either path are logged and not
 * rethrown.
 */
package unnamed

import me.pushy.sdk.Pushy

class PushyTask(val owner: PushyRegistrar, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 ->
                try {
                    val token = Pushy.register(owner.context)
                    owner.logger.info("Pushy registered token:$token")
                    AppPreferences.logger.debug("setPushyToken $token")
                    // The token is stored before pushRuntimeAttributes runs, so the attributes are
                    // pushed only after the preferences edit has been made.
                    AppPreferences.getPrefs().edit().putString("PUSHY_TOKEN", token).apply()
                    owner.analytics.pushRuntimeAttributes()
                } catch (e: Exception) {
                    owner.logger.logVerboseThrowable("start", e)
                }
            else ->
                try {
                    Pushy.unregister(owner.context)
                    owner.logger.debug("Pushy unregistered")
                } catch (e: Exception) {
                    owner.logger.logVerboseThrowable("stop", e)
                }
        }
    }
}
