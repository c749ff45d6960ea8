package unnamed

// The lines of AppLifecycleObserver that do not compile yet: the state repository (StateRepository, which
// the first commit lacks) that starts and stops with the app in the foreground. First its lazy, then the
// line of onPause, then that of onResume; they go back into AppLifecycleObserver.kt once they compile.

  public val batteryState = LazyFactory.lazy(LifecycleInitializers.createStateRepository)

    (batteryState.value as StateRepository).stop()

    (batteryState.value as StateRepository).start()
