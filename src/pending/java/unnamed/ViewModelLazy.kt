package unnamed

class ViewModelLazy<VM : dp5>(
    viewModelClass: w60<VM>,
    private val storeProducer: () -> np5,
    private val factoryProducer: () -> ip5,
    private val extrasProducer: () -> dm0,
) : ee2<VM> {
    private val viewModelClass: m92<VM> = viewModelClass
    private var cached: VM? = null

    override val value: VM
        get() {
            val cachedValue = cached
            // Built on the first read and reused after; the producers run only while nothing is
            // cached.
            return if (cachedValue == null) {
                val store = storeProducer()
                val factory = factoryProducer()
                // The store and factory are produced before the extras.
                mp5.v(store, factory, extrasProducer()).a(viewModelClass).also {
                    cached = it
                }
            } else {
                cachedValue
            }
        }
}
