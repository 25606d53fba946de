package reservation3

/**
 * One message of the access status: its [category], [message] text (a string resource, an
 * annotated string or a plain string), optional [description], its buttons, and [onClose] when the
 * user may close it.
 */
class AccessItem(
    val category: ItemCategory,
    val message: Any,
    val description: Int?,
    val actions: List<AccessItemAction>?,
    val onClose: (() -> Unit)? = null,
) {
    /** The text the card shows: [message]. */
    val text: Any get() = message

    /** The look of the item: its category's colour and icon. */
    val style: ItemCategory get() = category

    /** The icon of the card that shows the item. */
    val iconResId: Int? get() = category.iconRes

    /** The item's icon button: closing it, when it may be closed. */
    val iconAction: (() -> Unit)? get() = onClose
}
