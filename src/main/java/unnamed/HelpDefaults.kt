package unnamed

/** The providers of HelpPresenter's lazy parts: the user data source; nothing reads the other two yet. */
object HelpDefaults {
    val SUPPORT_CONFIG: () -> Any = { Unit }
    val DATA_SOURCE: () -> Any = { HelpDataSourceImpl() }
    val HELPER: () -> Any = { Unit }
}
