package unnamed

import androidx.compose.ui.text.ParagraphIntrinsics as gk3

/**
 * Holds intrinsics for one paragraph with its start and end index.
 */
data class ParagraphIntrinsicInfo(
    val intrinsics: gk3,
    val startIndex: Int,
    val endIndex: Int
)
