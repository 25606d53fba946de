package dialog

/** The app's dialog with its buttons (app.ui.builders' dialogs), under the name the access dialogs use. */
typealias AppDialog = dialogs.Dst
