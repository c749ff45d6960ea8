package unnamed

// The kinds of ServiceFactory.invoke that do not compile yet: the session, the stores and the
// repositories of other jobs (Session, AppDataStore, AppService, AppManager, AppFactory,
// SettingsLocalStorage and AppMapper are missing from the first commit; BitmapResource
// is a Glide copy; CurrentRepository waits with the order fragment). Each goes back into the when of ServiceFactory.kt once it compiles; until then those kinds take
// the when's last branch.

            1 -> {
                val appHolder = AppHolder.session
                // The cast throws if the held value is not a Session.
                appHolder.value as Session
            }

            9 -> AppDataStore()

            10 -> BitmapResource(26, null)

            13 -> CurrentRepository()

            14 -> AppService()

            15 -> AppManager()

            17 -> AppFactory()

            21 -> SettingsLocalStorage("SettingsLocalStorage")

            25 -> AppMapper()
