package reservation3

/** A button of an access status item: its label, an optional icon placed by [gravity] (START or END), and what a tap does. */
class AccessItemAction(
    val label: Int,
    val icon: Int? = null,
    val gravity: Int? = null,
    val action: () -> Unit,
) {
    /**
     * iconGravity and onClick return gravity and action unchanged.
     */
    val iconGravity: Int? get() = gravity

    val onClick: () -> Unit get() = action
}
