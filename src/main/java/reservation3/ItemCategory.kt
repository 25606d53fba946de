package reservation3

/** How an access status item is shown: a setting to switch on, a warning the user may close, or an error. */
sealed class ItemCategory {
    /** A device setting or permission the access needs (Bluetooth, NFC, location). */
    object instance : ItemCategory()

    object warning : ItemCategory()

    object error : ItemCategory()
}
