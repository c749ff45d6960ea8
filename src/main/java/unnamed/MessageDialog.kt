package unnamed

/** The dialog DialogDismisser dismisses: the alert dialog AlertBuilder creates. */
typealias MessageDialog = androidx.appcompat.app.AlertDialog
