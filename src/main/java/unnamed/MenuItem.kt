/*
 * Holds one menu entry: its icon, title, optional subtitle, visibility and click action.
 */
package unnamed

data class MenuItem(
    val imgRes: Int,
    val titleRes: Int,
    val subtitleRes: Int? = null,
    var visible: Boolean = true,
    val action: () -> Unit
) {
    /**
     * Wraps an action of any return type into a Unit lambda, with no subtitle and visible set to
     * true.
     */
    constructor(imgRes: Int, titleRes: Int, action: () -> Any?) : this(imgRes, titleRes, null, true, { action(); Unit })
}
