package reservation3

/**
 * One message of the access status: its [category], [message] text, optional [description],
 * its buttons, and [onClose] when the user may close it.
 */
class AccessItem(
    val category: ItemCategory,
    val message: Int,
    val description: Int?,
    val actions: List<AccessItemAction>?,
    val onClose: (() -> Unit)? = null,
)
