/*
 * Keeps the constructor's Application and returns it, cast unchecked, to whatever Application
 * subtype the caller requests.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel as BaseViewModel

abstract class BaseAndroidViewModel(application: Application) : BaseViewModel() {
    private val application = application

    open fun <T : Application> getApplication(): T {
        return application as T
    }
}
