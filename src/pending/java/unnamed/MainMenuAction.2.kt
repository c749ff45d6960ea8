package unnamed

// The branches of MainMenuAction.invoke that do not compile yet: AppLauncher and
// MainActivityComponent (missing). Each goes back into the when of
// MainMenuAction.kt once it compiles; until then that when logs the action id.

            16 -> {
                AppLauncher.launch(activity)
                Unit
            }

            10 -> MainActivityComponent(activity)

