package unnamed

import kotlin.LazyThreadSafetyMode as InitMode

public open class LazyFactory {

  companion object {

    /**
     * Creates a lazy value computed by [initializer], using the implementation that matches [mode].
     */
    @JvmStatic
    public fun create(mode: InitMode, initializer: () -> Any?): LazyValue<Any?> {
      val lazy: LazyValue<Any?>
      when (mode) {
        InitMode.SYNCHRONIZED -> lazy = LockedLazy(initializer)
        InitMode.PUBLICATION -> {
          // Reading updater initialises SafeLazy's class before the instance is created.
          SafeLazy.UPDATER
          val safe = SafeLazy()
          lazy = safe
          safe.initializer = initializer
          // Both unlocked variants start at the uninitialized marker, which tells them the
          // initializer has not run yet.
          safe.b = UninitializedValue.INSTANCE
        }
        InitMode.NONE -> {
          val unsafe = UnsafeLazy()
          lazy = unsafe
          unsafe.initializer = initializer
          unsafe.value = UninitializedValue.INSTANCE
        }
        else -> throw NoWhenBranchMatchedException()
      }
      return lazy
    }

    /**
     * Creates a lazy value computed by [initializer] under a lock.
     */
    @JvmStatic
    public fun lazy(initializer: () -> Any?): LockedLazy =
      LockedLazy(initializer)
  }
}
