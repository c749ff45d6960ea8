package unnamed

data class Selection2(
    val start: SelectionAnchor,
    val end: SelectionAnchor,
    val handlesCrossed: Boolean
) {
    /**
     * The printed name is Selection, not the class name.
     */
    override fun toString(): String = "Selection(start=$start, end=$end, handlesCrossed=$handlesCrossed)"
}
