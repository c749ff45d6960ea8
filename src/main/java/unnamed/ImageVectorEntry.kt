/*
 * Pairs a Compose ImageVector, imported as StyleSpec, with integer configuration flags.
 */
package unnamed

import androidx.compose.ui.graphics.vector.ImageVector as StyleSpec
data class ImageVectorEntry(val imageVector: StyleSpec, val configFlags: Int)
