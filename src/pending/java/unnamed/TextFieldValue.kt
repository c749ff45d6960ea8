package unnamed

class TextFieldValue(
    /**
     * The text being edited.
     */
    val text: AnnotatedString,

    /**
     * The selection range and/or cursor position, before it is clamped to the text.
     */
    rawSelection: TextRange,

    /**
     * The composition range, or null if there is no composition, before it is clamped to the text.
     */
    rawComposition: TextRange?,
) {
    /**
     * The selection range and/or cursor position.
     */
    val selection: TextRange = run {
        // Clamp both ends of the range to the bounds of the text.
        val length = text.text.length
        // The packed value holds start in the high 32 bits and end in the low 32 bits.
        val start = (rawSelection.packedValue shr 32).toInt()
        // Each end is clamped on its own, so a reversed range keeps its direction: (7, 2) on a
        // 5-character text becomes (5, 2).
        val coercedStart = start.coerceIn(0, length)
        val end = (rawSelection.packedValue and 0xffffffffL).toInt()
        val coercedEnd = end.coerceIn(0, length)
        // The original instance is kept when nothing was clamped.
        if (coercedStart != start || coercedEnd != end) TextRange(coercedStart, coercedEnd) else rawSelection
    }

    val composition : TextRange? =
        rawComposition?.let {
            val length = text.text.length
            val start = (it.packedValue shr 32).toInt()
            val coercedStart = start.coerceIn(0, length)
            val end = (it.packedValue and 0xffffffffL).toInt()
            val coercedEnd = end.coerceIn(0, length)
            if (coercedStart != start || coercedEnd != end) TextRange(coercedStart, coercedEnd) else it
        }

    constructor(
        text: String = "",
        selection: TextRange = TextRange.Zero
    ) : this(
        text = AnnotatedString(text),
        rawSelection = selection,
        rawComposition = null
    )

    fun copy(
        text: AnnotatedString = this.text,
        selection: TextRange = this.selection,
        composition: TextRange? = this.composition
    ): TextFieldValue {
        // The copied selection and composition are clamped again, this time against the new text.
        return TextFieldValue(text, selection, composition)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TextFieldValue) return false

        // The text is compared last.
        return selection == other.selection &&
                composition == other.composition &&
                text == other.text
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + selection.hashCode()
        result = 31 * result +
                (composition?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TextFieldValue(" +
                "text='$text', " +
                "selection=$selection, " +
                "composition=$composition)"
    }
}
