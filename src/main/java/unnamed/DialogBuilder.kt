package unnamed

/** The builder of the app's alert dialogs. */
typealias DialogBuilder = androidx.appcompat.app.AlertDialog.Builder

typealias AlertBuilder = DialogBuilder

/** The dialogs the builder makes. */
typealias MessageDialog = androidx.appcompat.app.AlertDialog
