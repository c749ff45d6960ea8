package unnamed

/**
 * Pairs a class key with its initializer; both are fixed at construction.
 */
class ViewModelPropertyHolder(
    clazz: InitializerKey,
    initializer: Function1<*, *>
) {
    val viewModelClass: ClassKey = clazz
    val initializer: Function1<*, *> = initializer
}
