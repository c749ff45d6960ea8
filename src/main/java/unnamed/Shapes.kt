/*
 * Holds five corner-based shape sizes, each defaulting to the matching Material 3 ShapeDefaults
 * value; copy() can override any one size.
 */
package unnamed

import androidx.compose.foundation.shape.CornerBasedShape as CornerShape
import androidx.compose.material3.ShapeDefaults as DefaultShapes
data class Shapes (val extraSmall: CornerShape = DefaultShapes.ExtraSmall, val small: CornerShape = DefaultShapes.Small,
                   val medium: CornerShape = DefaultShapes.Medium, val large: CornerShape = DefaultShapes.Large,
                   val extraLarge: CornerShape = DefaultShapes.ExtraLarge)
