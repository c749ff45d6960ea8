/*
 * A model factory whose which value picks the result. The class-only create returns
 * GenericViewModel for 1, DefaultViewModel for other values, and for 0 calls rejectClass and
 * throws. The extras overload returns ExtrasViewModel for 0 and otherwise delegates to
 * HashUtil.createWithExtras.
 */
package unnamed

class ViewModelFactory2(val which: Int) : ModelFactory {

  override fun create(modelClass: TypeRef, extras: CreationParams): ModelBase =
      HashUtil.createFor(this, modelClass, extras)

  override fun create(modelClass: Class<*>): ModelBase =

      when (which) {

        0 -> {
          HashUtil.rejectClass(
              modelClass)
          throw NullPointerException()
        }
        1 -> {
          GenericViewModel()
        }
        else -> {
          DefaultViewModel()
        }
      }

  override fun create(modelClass: Class<*>, extras: CreationParams): ModelBase =

      when (which) {

        0 -> {
          ExtrasViewModel()
        }
        1 -> {
          HashUtil.createWithExtras(this, modelClass, extras)
        }
        else -> {
          HashUtil.createWithExtras(this, modelClass, extras)
        }
      }
}
