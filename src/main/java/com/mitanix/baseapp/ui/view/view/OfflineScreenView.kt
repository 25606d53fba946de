package com.mitanix.baseapp.ui.view.view

/**
 * The offline screen that a screen shows in place of its content (offline.OfflineScreenHandler
 * adds and shows it); [Mode] says which of its screens a screen uses.
 */
class OfflineScreenView private constructor() {
    /**
     * Only this enum is used; the class itself has no instances (its constructor is private).
     */
    enum class Mode {
        /** Only the offline screen (no connection), with its retry button. */
        ONLY_OFFLINE_SCREEN,

        /** The offline screen and the screen's other states. */
        ALL_TYPE_OF_SCREENS,
    }
}
