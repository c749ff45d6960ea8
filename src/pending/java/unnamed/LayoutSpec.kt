/*
 * Holds the settings of one titled layout node and gives it value equality: equals and hashCode
 * both cover every constructor property, so specs with equal fields match as map keys or set
 * members.
 */
package unnamed

internal class LayoutSpec(
    val title: String,
    val items: List<Any?>,
    val count: Int,
    val startIcon: FillStyle?,
    val startIconSize: Float,
    val endIcon: FillStyle?,
    val endIconSize: Float,
    val spacing: Float,
    val maxLines: LineLimit,
    val overflow: OverflowMode,
    val horizontalPadding: Float,
    val verticalPadding: Float,
    val cornerRadius: Float,
    val elevation: Float,
) : SpecNode() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass never equals a
        // LayoutSpec.
        if (other == null || javaClass != other.javaClass) return false
        other as LayoutSpec
        if (title != other.title) return false
        if (startIcon != other.startIcon) return false
        if (startIconSize != other.startIconSize) return false
        if (endIcon != other.endIcon) return false
        if (endIconSize != other.endIconSize) return false
        if (spacing != other.spacing) return false
        if (maxLines != other.maxLines) return false
        if (overflow != other.overflow) return false
        if (horizontalPadding != other.horizontalPadding) return false
        if (verticalPadding != other.verticalPadding) return false
        if (cornerRadius != other.cornerRadius) return false
        if (elevation != other.elevation) return false
        if (count != other.count) return false
        // List equality compares items element by element in order, so equal contents held in
        // different list instances still match.
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, letting Int overflow wrap;
        // null icons add 0 and count adds its own value, so a result of 10 with count 3 becomes
        // 313.
        var result = title.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + (startIcon?.hashCode() ?: 0)
        result = 31 * result + startIconSize.hashCode()
        result = 31 * result + (endIcon?.hashCode() ?: 0)
        result = 31 * result + endIconSize.hashCode()
        result = 31 * result + spacing.hashCode()
        result = 31 * result + maxLines.hashCode()
        result = 31 * result + overflow.hashCode()
        result = 31 * result + horizontalPadding.hashCode()
        result = 31 * result + verticalPadding.hashCode()
        result = 31 * result + cornerRadius.hashCode()
        result = 31 * result + elevation.hashCode()
        result = 31 * result + count
        return result
    }
}
