/*
 * Provides shared Compose layout pieces and dimensions. ContentColumn wraps its content in a
 * single Box padded 16.dp horizontally and 6.dp vertically, and contentMeasurePolicy measures and
 * places that Box.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable fun ContentColumn(content: @Composable () -> Unit) {
   Layout(
         content = {
             Box(modifier = Modifier.padding(horizontal = paddingLarge, vertical = paddingSmall)) {
                 content()
             }
         },
         measurePolicy = contentMeasurePolicy
   )
}

@Composable
fun ServiceIconRow(
      modifier: Modifier,
      enabled: Boolean,
      shape: Shape,
      iconTint: Color,
      textColor: Color,
      backgroundColor: Color,
      elevation: Dp
) {}

/**
 * ContentColumn uses this as the vertical padding around its content.
 */
val paddingSmall: Dp = 6.dp
val paddingLarge: Dp = 16.dp

val buttonHeight = 68.dp
val iconSize = 48.dp
