/*
 * When run, shows an error dialog keyed as "error-" plus the name.
 */
package unnamed

import com.taxikey.bratislava.abc.R
import kotlin.jvm.functions.Function0

class ErrorDialogTask(val owner: DialogHost, val name: String, val throwable: Throwable?, val onRetry: Function0<Unit>?, val onCancel: Function0<Unit>?) : Runnable {
	override fun run() {
		val tag = this.owner.logger
    val key = StringBuilder("error-")
    key.append(this.name)
		// A network error gets the network title and message, while a null or other throwable gets
		// the system wording. With onRetry, the dialog offers Retry and Cancel. Without it, the
		// dialog offers only OK, and a null callback falls back to the DialogActions default.
		showErrorDialog(this.owner, tag, key.toString(), if (this.throwable != null && this.throwable.isNetworkError()){R.string.dialog_error_network_title}else{R.string.dialog_error_system_title}, null, if (this.throwable != null && this.throwable.isNetworkError()){R.string.dialog_error_network_message}else{R.string.dialog_error_system_message}, null, if (this.onRetry == null){R.string.button_ok}else{R.string.button_retry}, if (this.onRetry == null){null}else{R.string.button_cancel}, if (this.onRetry == null){DialogActions.defaultConfirm}else{this.onRetry}, if (this.onCancel == null){DialogActions.defaultCancel}else{this.onCancel})
	}
}
