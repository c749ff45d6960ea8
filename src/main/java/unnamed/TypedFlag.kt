package unnamed

/**
 * Тип данных с идентификатором.
 *
 * @property flag значение параметра
 * @property discriminator идентификатор параметра
 */
class TypedFlag(
    val flag: Boolean,
    val discriminator: String
)
