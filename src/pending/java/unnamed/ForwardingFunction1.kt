package unnamed

/** Adapts a [PlaceFragment] method reference into a [Function1]. */
internal class ForwardingFunction1(
  arity: Int,
  receiver: Any?,
  owner: Class<*>?,
  name: String?,
  signature: String?,
  flags: Int
) : FunctionReference(arity, receiver, owner, name, signature, flags),
  Function1<PlaceChange, Unit> {

  /**
   * Fails with a cast exception unless receiver is a PlaceFragment.
   */
  override fun invoke(p0: PlaceChange) {
    (receiver as PlaceFragment).handlePlaceChange(p0)
  }
}
