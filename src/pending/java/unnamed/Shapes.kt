package unnamed

/**
 * Each size defaults to its DefaultShapes value, so callers override only what differs.
 */
data class Shapes (val extraSmall: CornerShape = DefaultShapes.extraSmall, val small: CornerShape = DefaultShapes.small,
                   val medium: CornerShape = DefaultShapes.medium, val large: CornerShape = DefaultShapes.large,
                   val extraLarge: CornerShape = DefaultShapes.extraLarge)
