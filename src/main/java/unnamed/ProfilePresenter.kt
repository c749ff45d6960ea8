/*
 * Drives a ProfileFragment. On start it subscribes to the rides repository's user stream, with one
 * callback for values and one for errors, and adds the subscription to delegate. The repositories
 * resolve lazily on first use.
 */
package unnamed

import io.reactivex.rxkotlin.addTo

class ProfilePresenter(@JvmField val view: ProfileFragment) : ContextHolder("ProfilePresenter",
    view.viewContext) {

  @JvmField
  val profileLazy = lazy(ProfileProviders.profile)

  @JvmField
  val ridesLazy = lazy(ProfileProviders.rides)

  init {
    // Created but never kept.
    lazy(ProfileProviders.colors)
  }

  override fun onStart() {
    super.onStart()

    (ridesLazy.value as RidesRepository).observeUser()
        .subscribeSafely(onNext = ProfileUserCallback(this, 0), onError = ProfileUserCallback(this, 1))
        .addTo(delegate)
  }
}
