package unnamed

// The lines of AppLifecycleObserver that do not compile yet: the order repository (OrderRepository
// waits with the ride-tracking job) and the state repository (StateRepository, which the first commit
// lacks) that start and stop with the app in the foreground. First the two lazies, then the lines of
// onPause, then those of onResume; they go back into AppLifecycleObserver.kt once they compile.

  public val deviceState = LazyFactory.lazy(LifecycleInitializers.createOrderRepository)

  public val batteryState = LazyFactory.lazy(LifecycleInitializers.createStateRepository)

    (deviceState.value as OrderRepository).onStop()
    (batteryState.value as StateRepository).stop()

    (deviceState.value as OrderRepository).onStart()
    (batteryState.value as StateRepository).start()
